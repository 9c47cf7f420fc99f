/*
 * Tests the gained page. It shows the amount from its intent extra, and its 30-item list scrolls
 * on its own only while resumed. Withdraw opens the task page and finishes this one, and back
 * finishes a second instance. Time is advanced with idleFor on the main looper so the automatic
 * scroll can run.
 */
package com.nordelor.libcoolmoney.ui.redpacket.gain

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordelor.libcoolmoney.R
import com.nordelor.libcoolmoney.ui.redpacket.task.RedPacketTaskActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RedPacketGainedActivityTest {

    @Test
    fun gainedPageShowsTheAmountScrollsWhileResumedAndLeadsToTheTasks() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RedPacketGainedActivity::class.java)
            .putExtra(RedPacketGainedActivity.redPacketAmountKey, "8.88")
        val controller = Robolectric.buildActivity(RedPacketGainedActivity::class.java, intent).setup()
        val page = controller.get()
        assertEquals("8.88", page.findViewById<TextView>(R.id.tv_cash).text.toString())
        val list = page.findViewById<RecyclerView>(R.id.stroll_rv)
        assertEquals(30, list.adapter!!.itemCount)
        // One second of looper time must move the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(list.computeVerticalScrollOffset() > 0)
        // The offset is read one second after pause and again a second later; equal readings show
        // the scroll stopped.
        controller.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val paused = list.computeVerticalScrollOffset()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(paused, list.computeVerticalScrollOffset())
        // Resumed again before the button checks.
        controller.resume()

        page.findViewById<View>(R.id.bt_withdraw).performClick()
        assertEquals(RedPacketTaskActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
        // A fresh instance, since the first is already finishing.
        val other = Robolectric.buildActivity(RedPacketGainedActivity::class.java, intent).setup().get()
        other.findViewById<View>(R.id.red_packet_back).performClick()
        assertTrue(other.isFinishing)
    }
}
