package com.nordelor.libcoolmoney.event

import com.nordelor.libcoolmoney.task.AbsTask

/** type 5: a step of the reward video task was done. */
class TaskEvent(val type: Int, val task: AbsTask)
