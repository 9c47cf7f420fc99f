/*
 * Task for activities keyed key_task_watch_video; adds nothing to AbsTask.
 */
package com.nordelor.game.redpacket.task.model

import com.nordelor.libcoolmoney.api.entity.ActivityDetail
import com.nordelor.libcoolmoney.task.AbsTask

class WatchVideoTask(detail: ActivityDetail) : AbsTask(detail)
