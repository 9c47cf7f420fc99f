/*
 * Stand-in for the pages that the red packet task page only opens (their own code is not part of
 * this project): each shows its name and, for a task's page, one button that completes one step
 * of that task through CoolMoneyRepo and closes the page.
 */
package com.nordelor.libcoolmoney.ui

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.nordelor.libcoolmoney.CoolViewModel
import com.nordelor.libcoolmoney.CoolViewModelProvider
import com.nordelor.libcoolmoney.data.repo.CoolMoneyRepo
import com.nordelor.money.feature.redpacket.task.util.TaskArrayUtils

open class StandInPageActivity(private val pageName: String, private val taskKey: String?) :
    AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        val title = TextView(this)
        title.text = pageName
        content.addView(title)
        if (taskKey != null) {
            val button = Button(this)
            button.text = "完成一次"
            button.setOnClickListener {
                val tasks = CoolViewModelProvider().get(CoolViewModel::class.java).getTaskArrayLiveData().value
                val task = tasks?.let { TaskArrayUtils.findTask(it, taskKey) }
                if (task == null) finish() else task.execute(CoolMoneyRepo(this)) { _, _ -> finish() }
            }
            content.addView(button)
        }
        setContentView(content)
    }
}
