/*
 * Builds one horizontal task row in code and ties it to an AbsTask. bindTask stores the task and
 * observes its progress and state LiveData for the owner's lifecycle. The state observer relabels
 * and recolours the button. A button tap forwards the current state and the task to the callback
 * given to setOnTaskItemClickListener.
 */
package com.nordelor.libcoolmoney.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.nordelor.libcoolmoney.task.AbsTask

/**
 * One task row: the task's name, its progress against its total and a button by state. The button
 * reports opType 1 for a task to do and 2 for one to claim; a claimed task's button does nothing.
 */
class RedPacketTaskItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Set only by bindTask; while it is null, a tap does nothing.
     */
    var task: AbsTask? = null
        private set
    private var listener: ((Int, AbsTask?) -> Unit)? = null
    private val nameView = TextView(context)
    private val progressView = TextView(context)
    private val button = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(32, 24, 32, 24)
        addView(nameView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        progressView.setPadding(0, 0, 24, 0)
        addView(progressView)
        button.setPadding(32, 12, 32, 12)
        button.setTextColor(Color.WHITE)
        addView(button)
        button.setOnClickListener {
            val state = task?.state?.value
            // A null state, or any state other than 1 and 2, is dropped here, so a claimed row's
            // tap reaches no listener.
            if (state == 1 || state == 2) listener?.invoke(state, task)
        }
    }

    fun setOnTaskItemClickListener(listener: (Int, AbsTask?) -> Unit) {
        this.listener = listener
    }

    fun bindTask(task: AbsTask, owner: LifecycleOwner) {
        this.task = task
        nameView.text = task.name
        // With progress 1 and totalProgress 5, the text reads 1/5.
        task.progress.observe(owner, Observer { progressView.text = "$it/${task.totalProgress}" })
        task.state.observe(owner, Observer {
            // Any state but 1 or 2 shows 已完成 on a grey button.
            button.text = when (it) { 1 -> "去完成"; 2 -> "领取"; else -> "已完成" }
            button.setBackgroundColor(when (it) { 1 -> 0xFFFF8F00.toInt(); 2 -> 0xFFE53935.toInt(); else -> Color.GRAY })
        })
    }
}
