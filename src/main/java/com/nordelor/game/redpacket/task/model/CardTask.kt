/*
 * Task for activities keyed key_task_card; adds nothing to AbsTask.
 */
package com.nordelor.game.redpacket.task.model

import com.nordelor.libcoolmoney.api.entity.ActivityDetail
import com.nordelor.libcoolmoney.task.AbsTask

class CardTask(detail: ActivityDetail) : AbsTask(detail)
