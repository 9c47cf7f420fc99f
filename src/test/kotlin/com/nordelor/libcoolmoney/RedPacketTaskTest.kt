/*
 * Drives the red-packet task page end to end against the in-memory RewardServer. It covers load
 * and error states, the four task rows, claims and their award dialogs, the redeem threshold, the
 * carve-up entry and banner, the once-a-day tip, and day-bound settings. Each test starts from a
 * fresh RewardServer and a re-initialised CoolMoney. Pages open through start so tearDown can
 * close them, and the main looper is drained so posted results reach the views before any check.
 * Server state such as progress or claimed flags is changed before reload and open, so the page
 * loads it.
 */
package com.nordelor.libcoolmoney

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.nordelor.jz.app.idle
import com.nordelor.jz.app.latestDialog
import com.nordelor.jz.app.withText
import com.nordelor.libcoolmoney.api.RewardServer
import com.nordelor.libcoolmoney.data.DaySettings
import com.nordelor.libcoolmoney.data.repo.CoolMoneyRepo
import com.nordelor.libcoolmoney.ui.carveupcash.CarveUpCashActivity
import com.nordelor.libcoolmoney.ui.games.card.CardGameRedPacketActivity
import com.nordelor.libcoolmoney.ui.games.scratch.red_packet.RedPacketScratchActivity
import com.nordelor.libcoolmoney.ui.look.LookActivity
import com.nordelor.libcoolmoney.ui.redpacket.redeem.RedPacketRedeemActivity
import com.nordelor.libcoolmoney.ui.redpacket.task.RedPacketTaskActivity
import com.nordelor.libcoolmoney.ui.redpacket.task.RedPacketTaskFragment
import com.nordelor.libcoolmoney.ui.redpacket.util.RedPacketSpUtils
import com.nordelor.libcoolmoney.ui.view.RedPacketTaskItemView
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RedPacketTaskTest {

    /**
     * A getter, so it always follows the instance replaced in setUp.
     */
    private val server get() = RewardServer.instance
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller that start opens is kept here, so tearDown can pause, stop and destroy it.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        // A new server brings back cash 29.00 and zero progress on all four activities before each
        // test.
        RewardServer.instance = RewardServer()
        // reInit runs after the swap, so initialisation sees the fresh server.
        CoolMoney.getInstance().reInit()
    }

    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    /**
     * Builds through setup, records the controller and idles, so the returned activity has handled
     * its first load.
     */
    private fun <T : android.app.Activity> start(type: Class<T>, intent: android.content.Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        opened.add(controller)
        idle()
        return controller.get()
    }

    private fun open() = start(RedPacketTaskActivity::class.java)

    private fun RedPacketTaskActivity.fragment() = supportFragmentManager.fragments[0] as RedPacketTaskFragment

    private fun RedPacketTaskActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun RedPacketTaskActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun RedPacketTaskActivity.row(id: Int) = findViewById<RedPacketTaskItemView>(id)

    /**
     * Takes the next activity this page started off Robolectric's list; the !! throws if none was
     * started.
     */
    private fun RedPacketTaskActivity.nextPage() = shadowOf(this).nextStartedActivity.component!!.className

    /**
     * The content text of the newest dialog, where award, shortfall and step messages appear.
     */
    private fun dialogText() = latestDialog().findViewById<TextView>(R.id.tv_content).text.toString()

    private fun reload() = CoolMoney.getInstance().reInit()

    @Test
    fun retryReloadsTheTasksAfterAFailedLoad() {
        val page = open()
        assertTrue(page.shown(R.id.data_view))
        assertFalse(page.shown(R.id.loading_view))
        // While offline, retry swaps the data view for the error view. Back online, the same
        // button shows the data again.
        server.offline = true
        page.findViewById<View>(R.id.error_retry).performClick()
        assertTrue(page.shown(R.id.error_view))
        assertFalse(page.shown(R.id.data_view))
        server.offline = false
        page.findViewById<View>(R.id.error_retry).performClick()
        assertTrue(page.shown(R.id.data_view))
    }

    @Test
    fun retryReinitialisesAfterAFailedInit() {
        val page = open()
        server.offline = true
        // A reInit while offline fails, leaving init state -1 and the page on its error view.
        // Retry then re-initialises to state 1.
        CoolMoney.getInstance().reInit()
        assertEquals(-1, CoolMoney.getInstance().getInitState().get())
        assertTrue(page.shown(R.id.error_view))
        server.offline = false
        page.findViewById<View>(R.id.error_retry).performClick()
        assertEquals(1, CoolMoney.getInstance().getInitState().get())
        assertTrue(page.shown(R.id.data_view))
    }

    @Test
    fun theViewModelFindsTheFourTasksAndTheVideoSeconds() {
        val viewModel = open().fragment().viewModel
        assertEquals("key_task_watch_video", viewModel.watchVideoTask.value!!.key)
        assertEquals("key_task_watch_reward", viewModel.watchRewardTask.value!!.key)
        assertEquals("key_task_scratch", viewModel.scratchTask.value!!.key)
        assertEquals("key_task_card", viewModel.cardTask.value!!.key)
        assertEquals(30, viewModel.watchVideoSeconds.value)
        // 30 comes from the watch-video activity's extra. With the extra null, the seconds fall
        // back to 50 once the tasks reload.
        server.details[0].extra = null
        viewModel.coolViewModel.loadTasks()
        assertEquals(50, viewModel.watchVideoSeconds.value)
    }

    @Test
    fun rowsToDoOpenTheirPagesAndShowTheNewProgress() {
        val page = open()
        page.row(R.id.task_scratch).withText("去完成").performClick()
        assertEquals(RedPacketScratchActivity::class.java.name, page.nextPage())
        page.row(R.id.task_card).withText("去完成").performClick()
        assertEquals(CardGameRedPacketActivity::class.java.name, page.nextPage())
        page.row(R.id.task_watch_video).withText("去完成").performClick()
        val look = shadowOf(page).nextStartedActivity
        assertEquals(LookActivity::class.java.name, look.component!!.className)
        // The look page is started from the captured intent, so finishing it updates the row on
        // the task page.
        val lookPage = start(LookActivity::class.java, look)
        lookPage.window.decorView.withText("完成一次").performClick()
        assertTrue(lookPage.isFinishing)
        // withText throws if 1/5 is not on the row, so this line is the check; the same holds at
        // the other bare withText calls.
        page.row(R.id.task_watch_video).withText("1/5")
    }

    @Test
    fun rewardVideoDoesAStepAndShowsTheStepsReward() {
        val page = open()
        // The reward-video row plays a video. Loading shows while the ad loads, and closing it
        // with × counts one step.
        page.row(R.id.task_reward_video).withText("去完成").performClick()
        assertTrue(page.shown(R.id.loading_view))
        idle()
        latestDialog().withText("×").performClick()
        // One of three steps is done, so the dialog gives 0.20, a third of the 0.60 award, with
        // two steps left.
        assertEquals("获得0.20元，再完成2次可领取全部红包", dialogText())
        assertFalse(page.shown(R.id.loading_view))
        page.row(R.id.task_reward_video).withText("1/3")
    }

    @Test
    fun claimsShowTheAwardOrNoRewardAndTheRewardVideoClaimsByItself() {
        // With every task complete before load, the reward-video task claims itself on open. The
        // first dialog shows its 0.60 and its row reads 已完成.
        server.details.forEach { it.progress = it.total }
        reload()
        val page = open()
        assertEquals("0.60 元", dialogText())
        page.row(R.id.task_reward_video).withText("已完成")
        page.row(R.id.task_watch_video).withText("领取").performClick()
        assertEquals("1.00 元", dialogText())
        page.row(R.id.task_card).withText("领取").performClick()
        // The card task's award is 0.00, which shows as no red packet.
        assertEquals("这次没有获得红包", dialogText())
    }

    @Test
    fun theRewardVideoPostedAgainClaimsOnceAtState2() {
        val viewModel = open().fragment().viewModel
        val task = viewModel.watchRewardTask.value!!
        viewModel.watchRewardTask.value = task
        var claims = 0
        // Counts each Single subscription as one claim request; reset right after so later code is
        // unaffected.
        RxJavaPlugins.setOnSingleSubscribe { _, observer -> claims++; observer }
        // Setting state 2 starts the automatic claim, which must subscribe exactly once even
        // though the task was posted twice.
        task.state.value = 2
        RxJavaPlugins.reset()
        assertEquals(1, claims)
    }

    @Test
    fun aTaskIsClaimedOnlyAfterItsLastStep() {
        val page = open()
        val task = page.fragment().viewModel.scratchTask.value!!
        val repo = CoolMoneyRepo(app)
        var error: Throwable? = null
        // Claiming at state 1 reports an error and leaves the state unchanged.
        task.receiveAward(repo) { _, e -> error = e }
        assertNotNull(error)
        assertEquals(1, task.state.value)
        // Three steps bring scratch to its total of 3 and to state 2.
        repeat(3) { task.execute(repo) { _, _ -> } }
        assertEquals(2, task.state.value)
        task.receiveAward(repo, null)
        assertEquals(3, task.state.value)
        // The claimed award is stored under the task's key, and cash grows from 29.00 to 29.30.
        assertEquals("0.30", RedPacketSpUtils.getString("key_task_scratch"))
        assertEquals("29.30", page.text(R.id.tv_cash))
        error = null
        // A second claim of the same task fails.
        task.receiveAward(repo) { _, e -> error = e }
        assertNotNull(error)
    }

    @Test
    fun redeemShowsTheShortfallUntilTheCashIsEnough() {
        // Watch-video is at 5 of 5 but unclaimed, and cash is 29.00. The shortfall to 30 is 1.00
        // and the bar reads 29.
        server.details[0].progress = 5
        reload()
        val page = open()
        assertEquals("29.00", page.text(R.id.tv_cash))
        assertEquals("还差 1.00 元即可提现", page.text(R.id.tv_diff))
        assertEquals(29, page.findViewById<ProgressBar>(R.id.progress).progress)
        page.findViewById<View>(R.id.tv_redeem).performClick()
        assertEquals("还差1.00元即可提现，快去做任务吧", dialogText())
        // Claiming the 1.00 award reaches 30.00, hides the shortfall and turns the button into a
        // redeem that opens RedPacketRedeemActivity.
        page.row(R.id.task_watch_video).withText("领取").performClick()
        assertEquals("30.00", page.text(R.id.tv_cash))
        assertFalse(page.shown(R.id.tv_diff))
        assertEquals("已满30元，立即提现", page.text(R.id.tv_redeem))
        page.findViewById<View>(R.id.tv_redeem).performClick()
        assertEquals(RedPacketRedeemActivity::class.java.name, page.nextPage())
    }

    @Test
    fun carveUpEntryFollowsTheLotteryStatesAndTheCashSwitch() {
        val sp = app.getSharedPreferences("sp_utils", Context.MODE_PRIVATE)
        // commit writes synchronously, so the page sees the value on open. With the first lottery
        // at HAS_LOTTERY, the carve-up entry shows.
        sp.edit().putString("key_first_lottery_state", "HAS_LOTTERY").commit()
        var page = open()
        assertTrue(page.shown(R.id.red_packet_carve_cash))
        page.findViewById<View>(R.id.red_packet_carve_cash_head).performClick()
        assertEquals(CarveUpCashActivity::class.java.name, page.nextPage())
        // On a new page, the second lottery at INCOMPATIBLE with the cash switch off hides the
        // carve-up entry, its banner and the reward-video row.
        sp.edit().putString("key_second_lottery_state", "INCOMPATIBLE").putString("cash_switch", "off").commit()
        page = open()
        assertFalse(page.shown(R.id.red_packet_carve_cash))
        assertFalse(page.shown(R.id.red_packet_carve_cash_banner))
        assertFalse(page.shown(R.id.task_reward_video))
    }

    @Test
    fun bannerIsReplacedAfterATapOrACloseAndHiddenWhenNoAdLoads() {
        val page = open()
        val container = page.findViewById<FrameLayout>(R.id.banner_ad_container)
        val first = container.getChildAt(0)
        // Tapping the ad replaces the banner view with a new one once the looper runs.
        first.withText("广告 · 占位广告").performClick()
        idle()
        assertNotSame(first, container.getChildAt(0))
        // Closing hides the container until the looper runs, when a new banner fills it.
        container.withText("×").performClick()
        assertFalse(page.shown(R.id.banner_ad_container))
        idle()
        assertTrue(page.shown(R.id.banner_ad_container))
        // With ad_switch off, the next close leaves the container hidden and empty.
        app.getSharedPreferences("sp_utils", Context.MODE_PRIVATE).edit().putString("ad_switch", "off").commit()
        container.withText("×").performClick()
        idle()
        assertFalse(page.shown(R.id.banner_ad_container))
        assertEquals(0, container.childCount)
    }

    @Test
    fun allDoneTipShowsOncePerServerDay() {
        // With all tasks complete and claimed, opening shows the all-done toast.
        server.details.forEach { it.progress = it.total; it.claimed = true }
        reload()
        open()
        assertEquals("今日红包任务已完成，请明天再来", ShadowToast.getTextOfLatestToast())
        val shown = ShadowToast.shownToastCount()
        // A second open on the same server day adds no toast.
        open()
        assertEquals(shown, ShadowToast.shownToastCount())
    }

    @Test
    fun daySettingsLastForTheServersDay() {
        // A value put at 08:00 is still there twelve hours later, on the same day, and gone
        // twenty-four hours later.
        val morning = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-18 08:00")!!.time
        val hour = 3_600_000L
        DaySettings(app, "day", morning).apply { load(); putBoolean("shown", true) }
        assertTrue(DaySettings(app, "day", morning + 12 * hour).apply { load() }.getBoolean("shown"))
        assertFalse(DaySettings(app, "day", morning + 24 * hour).apply { load() }.getBoolean("shown"))
    }
}
