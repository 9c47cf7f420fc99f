/*
 * Shows the red packet amount passed in the intent above an auto-scrolling list of generated
 * winner entries, one per avatar drawable. initList builds the items and the scroll runnable, and
 * only then can initViews call setAutoScroll, which dereferences the handler. onResume and onPause
 * switch scrolling on and off, and onDestroy removes the pending tick. The withdraw button opens
 * RedPacketTaskActivity and closes this screen.
 */
package com.nordelor.libcoolmoney.ui.redpacket.gain

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.nordelor.base.utils.StatusBarUtils
import com.nordelor.keyboard.netprofit.bean.RedPacketGainedItem
import com.nordelor.keyboard.netprofit.redpacket.RedPacketGainedAdapter
import com.nordelor.libcoolmoney.CoolMoney
import com.nordelor.libcoolmoney.R
import com.nordelor.libcoolmoney.ui.redpacket.task.RedPacketTaskActivity
import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Random

class RedPacketGainedActivity : AppCompatActivity() {
    private val disposables = CompositeDisposable()
    /**
     * Created lazily in initList, which appends to it, so each call adds another full set of
     * entries.
     */
    private var items: ArrayList<RedPacketGainedItem>? = null

    // 自动滚动
    private var scrollHandler: Handler? = null
    private var scrollRunnable: Runnable? = null
    /**
     * Read by the runnable on every tick; once false, the current tick does not repost, so the
     * chain stops.
     */
    private var autoScroll = true
    private val dateFormat = SimpleDateFormat("", Locale.getDefault())
    /**
     * One list entry is built per drawable, in this order, so 30 avatars give 30 items.
     */
    private val headResIds = intArrayOf(
        R.drawable.coolmoney_user_head_0,
        R.drawable.coolmoney_user_head_1,
        R.drawable.coolmoney_user_head_2,
        R.drawable.coolmoney_user_head_3,
        R.drawable.coolmoney_user_head_4,
        R.drawable.coolmoney_user_head_5,
        R.drawable.coolmoney_user_head_6,
        R.drawable.coolmoney_user_head_7,
        R.drawable.coolmoney_user_head_8,
        R.drawable.coolmoney_user_head_9,
        R.drawable.coolmoney_user_head_10,
        R.drawable.coolmoney_user_head_11,
        R.drawable.coolmoney_user_head_12,
        R.drawable.coolmoney_user_head_13,
        R.drawable.coolmoney_user_head_14,
        R.drawable.coolmoney_user_head_15,
        R.drawable.coolmoney_user_head_16,
        R.drawable.coolmoney_user_head_17,
        R.drawable.coolmoney_user_head_18,
        R.drawable.coolmoney_user_head_19,
        R.drawable.coolmoney_user_head_20,
        R.drawable.coolmoney_user_head_21,
        R.drawable.coolmoney_user_head_22,
        R.drawable.coolmoney_user_head_23,
        R.drawable.coolmoney_user_head_24,
        R.drawable.coolmoney_user_head_25,
        R.drawable.coolmoney_user_head_26,
        R.drawable.coolmoney_user_head_27,
        R.drawable.coolmoney_user_head_28,
        R.drawable.coolmoney_user_head_29
    )
    /**
     * Read at construction from the CoolMoney singleton's context rather than this activity, so
     * that context must exist before the activity is created or the !! throws.
     */
    private val winAmounts =
        CoolMoney.getInstance().getContext()!!.resources.getStringArray(R.array.coolmoney_red_packet_win_amount)
    private val names = "".split(",").toTypedArray()

    companion object {
        // Intent extra key whose string is shown in tv_cash.
        var redPacketAmountKey = "RED_PACKET_AMOUNT"
    }

    private fun initList() {
        if (items == null) {
            items = ArrayList()
        }
        for (i in headResIds.indices) {
            val date = randomDate("", "")?.let { dateFormat.format(it) } ?: ""
            items!!.add(
                RedPacketGainedItem(
                    randomMaskedName(),
                    randomMessage(),
                    date,
                    resources.getDrawable(headResIds[i])
                )
            )
        }
        findViewById<RedPacketGainedRecyclerView>(R.id.stroll_rv).adapter = RedPacketGainedAdapter(items!!, this)

        scrollHandler = Handler()
        // Each tick scrolls the list 10 px and reposts itself 100 ms later, about 100 px per
        // second, while autoScroll stays true.
        scrollRunnable = Runnable {
            if (autoScroll) {
                findViewById<RedPacketGainedRecyclerView>(R.id.stroll_rv).smoothScrollBy(0, 10)
                scrollHandler!!.postDelayed(scrollRunnable, 100)
            }
        }
    }

    fun randomMessage(): String {
        val rand = Random()
        // nextInt(size) gives an index from 0 to size-1; an empty array makes nextInt throw.
        val i = rand.nextInt(winAmounts.size)
        return winAmounts[i]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTransparent(this)
        setContentView(R.layout.coolmoney_red_packet_gained_activity)
        StatusBarUtils.setStatusBarPlaceholder(applicationContext, findViewById<ImageView>(R.id.red_packet_bg))
        // Must run before initViews because setAutoScroll uses scrollHandler!!, which initList
        // creates.
        init()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        // Dropping the pending tick keeps the runnable from touching the list after destroy.
        if (scrollRunnable != null && scrollHandler != null) {
            scrollHandler!!.removeCallbacks(scrollRunnable)
        }
    }

    override fun onPause() {
        super.onPause()
        setAutoScroll(false)
    }

    override fun onResume() {
        super.onResume()
        setAutoScroll(true)
    }

    /**
     * 设置自动滚动状态
     *
     * @param autoScroll 自动滚动状态
     */
    fun setAutoScroll(autoScroll: Boolean) {
        if (autoScroll) {
            this.autoScroll = true
            // Clearing any pending tick before posting keeps a single chain, so the calls from
            // initViews and then onResume do not double the scroll speed.
            scrollHandler!!.removeCallbacks(scrollRunnable)
            scrollHandler!!.post(scrollRunnable)
        } else {
            this.autoScroll = false
        }
    }

    private fun init() {
        initList()
    }

    private fun initViews() {
        // 展示总计金额
        val tvCash: TextView = findViewById(R.id.tv_cash)
        // Null when the extra is absent, which leaves the view empty.
        tvCash.text = intent.getStringExtra(redPacketAmountKey)
        val tvSymbol: TextView = findViewById(R.id.tv_symbol)
        tvSymbol.text = ""
        findViewById<ImageView>(R.id.red_packet_back).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.bt_withdraw).setOnClickListener {
            val intent = Intent(this, RedPacketTaskActivity::class.java)
            startActivity(intent)
            // Finishing here means going back from the task screen does not return to this one.
            finish()
        }

        // 滚动列表
        val scrollList: RedPacketGainedRecyclerView = findViewById(R.id.stroll_rv)
        scrollList.setLayoutManager(LinearLayoutManager(this))
        setAutoScroll(true)
    }

    /**
     * Inclusive range: Math.random is in [0,1), scaled by (max-min+1), shifted by min and
     * truncated, so min 1 and max 9100 give 1 to 9100.
     */
    fun randomInt(min: Int, max: Int) = (Math.random() * (max - min + 1) + min).toInt()

    /**
     * The suffix is randomInt(1, 9100) + 10000, from 10001 to 19100, with its first digit dropped,
     * which leaves four digits; for example 10042 becomes "0042" after "****".
     */
    fun randomMaskedName() = "${names[randomInt(0, names.size - 1)]}****${(randomInt(1, 9100) + 10000).toString().substring(1)}"

    /**
     * Both bounds are parsed as yyyy-MM-dd; a parse exception is caught and gives null, as does a
     * start not before the end; otherwise the result is a random instant strictly between them.
     */
    fun randomDate(beginDate: String, endDate: String): Date? {
        val format = SimpleDateFormat("yyyy-MM-dd")
        try {
            val start = format.parse(beginDate)?.run {
                time
            }
            val end = format.parse(endDate)?.run {
                time
            }
            if (start!! >= end!!) return null
            val date = randomLong(start, end)
            return Date(date)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun randomLong(start: Long, end: Long): Long {
        // The draw lies in [start, end) because Math.random is below 1, and a draw equal to start
        // is retried; for example, start 0 and end 1000 give 0 to 999, with 0 redrawn.
        val rand = (Math.random() * (end - start)).toLong() + start
        return if (rand == start || rand == end) {
            randomLong(start, end)
        } else rand
    }

}
