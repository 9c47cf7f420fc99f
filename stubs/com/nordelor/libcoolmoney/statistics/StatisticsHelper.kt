/* Stand-in for the analytics service: logs each event. */
package com.nordelor.libcoolmoney.statistics

import com.nordelor.base.utils.LogUtil

object StatisticsHelper {

    fun onTaskClick(taskId: String) = LogUtil.d("statistics", "task_click $taskId")

    fun onRetryClick(page: Int, path: Int) = LogUtil.d("statistics", "retry_click $page $path")

    fun onAllTasksDone(from: String) = LogUtil.d("statistics", "all_tasks_done $from")
}
