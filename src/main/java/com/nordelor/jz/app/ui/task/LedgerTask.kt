/*
 * Turns every progress change into a formatted progress text and starts the task through a
 * CoolMoneyRepo unless its status is 3. The observer registered in init fills
 * progressDataLiveData, startTask passes a successful result to the caller, and finish also
 * reports completion to TaskStatistics.
 */
package com.nordelor.jz.app.ui.task

import android.content.Context
import androidx.lifecycle.Observer
import com.nordelor.libcoolmoney.api.entity.ActivityDetail
import com.nordelor.libcoolmoney.api.entity.ActivityResult
import com.nordelor.libcoolmoney.context.AppContextHolder
import com.nordelor.libcoolmoney.data.repo.CoolMoneyRepo
import com.nordelor.libcoolmoney.statistics.TaskStatistics
import com.nordelor.libcoolmoney.task.AbsTask
import com.nordelor.libcoolmoney.util.TemplateFormatter

class LedgerTask(appContext: Context, activityDetail: ActivityDetail) : AbsTask(appContext, activityDetail) {
    init {
        // observeForever has no lifecycle owner, so this observer stays registered for as long as
        // progressLiveData keeps it; for example, progress 3 with maxProgress 10 fills the
        // template with "3" and "10".
        progressLiveData.observeForever(Observer {
            progressDataLiveData.value = TemplateFormatter.format(
                progressTemplate,
                mapOf("progress" to it.toString(), "max_progress" to maxProgress.toString())
            )
        })
    }

    fun startTask(callBack: (ActivityResult) -> Unit) {
        when (status.value) {
            3 -> {
                // Status 3: the task is not started again
            }

            else -> {
                execute(CoolMoneyRepo(AppContextHolder.appContext())) { data, exception ->
                    if (data != null && owner != null) {
                        callBack(data)
                    }
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        TaskStatistics.uploadTaskFinished("7")
    }
}
