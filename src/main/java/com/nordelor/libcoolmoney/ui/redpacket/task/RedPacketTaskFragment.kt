/*
 * Runs the red-packet task page: four task rows, a cash and redeem progress header, a bottom
 * banner ad and a carve-up cash entry, all driven by LiveData on RedPacketViewModel. onCreateView
 * reuses one cached root view, and onActivityCreated creates the view model and the DaySettings
 * store. onViewCreated starts the banner load and the RxBus TaskEvent subscription, and
 * onLazyInitView wires every observer and click listener. Every reader of the lateinit viewModel
 * expects initViewModel to have run already. showBannerOnResume carries a banner that loaded while
 * hidden over to onSupportVisible, and the hasShowFinishTip flag in daySettings limits the
 * all-done toast to once per DaySettings store.
 */
package com.nordelor.libcoolmoney.ui.redpacket.task

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.nordelor.ad.core.config.AdConfiguration
import com.nordelor.ad.core.data.AdData
import com.nordelor.ad.core.listener.AdListener
import com.nordelor.base.app.AppContextHolder
import com.nordelor.base.base.BaseSupportFragment
import com.nordelor.base.rxbus.RxBus
import com.nordelor.base.utils.LogUtil
import com.nordelor.base.utils.SpUtils
import com.nordelor.base.utils.StatusBarUtils
import com.nordelor.base.widget.RippleView
import com.nordelor.config.remote.abtest.CashSwitch
import com.nordelor.libcoolmoney.CoolMoney
import com.nordelor.libcoolmoney.R
import com.nordelor.libcoolmoney.ad.banner.DialogBannerAdMgr
import com.nordelor.libcoolmoney.data.DaySettings
import com.nordelor.libcoolmoney.event.TaskEvent
import com.nordelor.libcoolmoney.statistics.StatisticsHelper
import com.nordelor.libcoolmoney.ui.carveupcash.CarveUpCashActivity
import com.nordelor.libcoolmoney.ui.carveupcash.CarveUpViewModel
import com.nordelor.libcoolmoney.ui.games.card.CardGameRedPacketActivity
import com.nordelor.libcoolmoney.ui.games.common.ReceiveRedPacketDialog
import com.nordelor.libcoolmoney.ui.games.scratch.red_packet.RedPacketScratchActivity
import com.nordelor.libcoolmoney.ui.look.LookActivity
import com.nordelor.libcoolmoney.ui.redpacket.ad.BannerAdMgr
import com.nordelor.libcoolmoney.ui.redpacket.dialog.NoRewardDialog
import com.nordelor.libcoolmoney.ui.redpacket.dialog.RewardDialog
import com.nordelor.libcoolmoney.ui.redpacket.notifydlg.RedPacketTipsDlg
import com.nordelor.libcoolmoney.ui.redpacket.redeem.RedPacketRedeemActivity
import com.nordelor.libcoolmoney.ui.redpacket.util.RedPacketSpUtils
import com.nordelor.libcoolmoney.ui.view.RedPacketTaskItemView
import com.qq.e.ads.nativ.NativeUnifiedADData

import common.ui.toast.ToastUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class RedPacketTaskFragment : BaseSupportFragment() {

    companion object {

        /**
         * Takes no arguments and sets no Bundle, so the fragment needs no saved arguments to
         * rebuild.
         */
        fun newInstance(): RedPacketTaskFragment {
            return RedPacketTaskFragment()
        }

    }

    /**
     * Kept across view destruction, so later onCreateView calls hand back the same inflated tree
     * instead of inflating again.
     */
    private var rootView: View? = null

    lateinit var viewModel: RedPacketViewModel
    private var bannerAd: BannerAdMgr? = null
    /**
     * Set by onAdLoaded when the fragment is hidden; onSupportVisible reads it, clears it and
     * shows the banner once.
     */
    private var showBannerOnResume = false
    /**
     * Stays null until initDaySettings finds a CoolMoney context; showCompletionTipOnce does
     * nothing while it is null.
     */
    private var daySettings: DaySettings? = null
    /**
     * Holds the RxBus TaskEvent subscription so onDestroyView can dispose it before onViewCreated
     * subscribes again.
     */
    private var subscription: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.coolmoney_fragment_red_packet_task, null)
        }
        // A reused rootView can still be attached to the container of an earlier view; detaching
        // it first avoids the Android error for adding a child that already has a parent.
        val parent = rootView?.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(rootView)
        }
        return rootView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come before anything reads viewModel, which is lateinit; DaySettings is only tried
        // here and is retried when the task list loads.
        initViewModel()
        initDaySettings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the banner and disposes the subscription along with the view, because
        // onViewCreated builds both again; without this a recreated view would get a second
        // TaskEvent handler.
        bannerAd?.destroy()
        bannerAd = null
        subscription?.dispose()
        subscription = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //占位状态栏
        StatusBarUtils.setStatusBarPlaceholder(
            context,
            requireView().findViewById<RelativeLayout>(R.id.top_layout)
        )
        // A fresh banner manager and load start each time a view is created.
        initBannerAd()
        subscribeReceiveEvents()
    }

    private fun subscribeReceiveEvents() {
        // Only events whose type is 5 are handled; every other TaskEvent is ignored.
        subscription = RxBus.getInstance().toObservable(TaskEvent::class.java).subscribe(object : Consumer<TaskEvent> {
            override fun accept(event: TaskEvent) {
                if (event.type == 5) {
                    val task = event.task
                    task.updateProgress()
                    val awards = task.awards ?: return
                    val award = awards.firstOrNull() ?: return
                    val content = award.content ?: return
                    // The reward per step is the first award's content divided by totalProgress;
                    // for example content "1.00" with totalProgress 5 gives 0.2. Content that
                    // parses to 0 leads to NoRewardDialog, and content that is not numeric makes
                    // toFloat throw.
                    val amount = (content.toFloat()) / task.totalProgress
                    if (amount > 0) {
                        // Steps still left: totalProgress 5 with progress 2 gives 3, and
                        // showReward gets 0.2 and 3. When nothing is left (count 0), no dialog is
                        // shown even though amount is positive.
                        val count = task.totalProgress - task.progress.value!!.toInt()
                        if (count != 0) {
                            ReceiveRedPacketDialog(
                                requireActivity(),
                                DialogBannerAdMgr(
                                    AppContextHolder.getContext(),
                                    8031,
                                    9134,
                                    "AdMgrScratchDialogBanner2"
                                ),
                                "激励视频"
                            )
                                .showReward(amount, count)
                        }
                    } else {
                        NoRewardDialog(requireContext()).show()
                    }
                }
            }
        })
    }

    /**
     * Each time the page becomes visible it rechecks the completion toast and the carve-up entry,
     * resumes a native ad and shows any banner that loaded while the page was hidden.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        showCompletionTipOnce()
        updateCarveCashVisibility()
        bannerAd?.getAdData()?.run {
            // Only ad objects of the GDT NativeUnifiedADData type get resume(); other ad objects
            // are left as they are.
            if (getAdObject() is NativeUnifiedADData) {
                (getAdObject() as NativeUnifiedADData).resume()
            }
        }
        if (showBannerOnResume) {
            // The flag is cleared before showing, so one deferred load shows at most once.
            showBannerOnResume = false
            requireView().findViewById<FrameLayout>(R.id.banner_ad_container).visibility =
                View.VISIBLE
            bannerAd?.showAd(requireView().findViewById(R.id.banner_ad_container), null)
        }
    }

    /**
     * Hides the carve-up image only when both lottery states are HAS_LOTTERY or INCOMPATIBLE. A
     * missing key defaults to NOT_SIGN_UP, so first HAS_LOTTERY with second unset leaves the image
     * visible.
     */
    private fun updateCarveCashVisibility() {
        val lotteryFirstState =
            SpUtils.getInstance(context).getString("key_first_lottery_state", CarveUpViewModel.STATE.NOT_SIGN_UP.name)
        val lotterySecondState =
            SpUtils.getInstance(context).getString("key_second_lottery_state", CarveUpViewModel.STATE.NOT_SIGN_UP.name)
        if (((lotteryFirstState == CarveUpViewModel.STATE.HAS_LOTTERY.name || lotteryFirstState == CarveUpViewModel.STATE.INCOMPATIBLE.name) &&
                    (lotterySecondState == CarveUpViewModel.STATE.HAS_LOTTERY.name || lotterySecondState == CarveUpViewModel.STATE.INCOMPATIBLE.name))
        ) {
            requireView().findViewById<ImageView>(R.id.red_packet_carve_cash).visibility =
                View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.red_packet_carve_cash).visibility =
                View.VISIBLE
        }
    }

    /**
     * Records the statistic, sets the flag and shows the toast only when all four task LiveData
     * hold a task whose state is 3. Any null task or other state returns quietly, so a later call
     * can still succeed. It is called from onSupportVisible and from the task-list observer.
     */
    private fun showCompletionTipOnce() {
        val current = daySettings ?: return
        if (current.getBoolean("hasShowFinishTip")) {
            LogUtil.d("cool_money", "今日已展示过完成提示")
            return
        }
        val watchVideoTask = viewModel.watchVideoTask.value ?: return
        val watchRewardTask = viewModel.watchRewardTask.value ?: return
        val scratchTask = viewModel.scratchTask.value ?: return
        val cardTask = viewModel.cardTask.value ?: return
        // state.value can be null, and null is not 3, so an unset state also returns early.
        if (watchVideoTask.state.value != 3) return
        if (watchRewardTask.state.value != 3) return
        if (scratchTask.state.value != 3) return
        if (cardTask.state.value != 3) return
        StatisticsHelper.onAllTasksDone("0")
        // The flag is set before the toast, so a second call returns at the hasShowFinishTip
        // check.
        daySettings?.putBoolean("hasShowFinishTip", true)
        ToastUtils.show("今日红包任务已完成，请明天再来")
    }

    private fun initBannerAd() {
        // The numeric arguments are passed through as given; the last string labels the ad
        // placement on this page.
        bannerAd = BannerAdMgr(
            requireContext(),
            8025,
            9137,
            "BannerAdMgr",
            true,
            "page_bottom_ad"
        )
        bannerAd?.setAdListener(object : AdListener {
            override fun onAdClicked(configuration: AdConfiguration, data: AdData) {
                // A clicked ad is marked used and a new one is requested at once; the new load
                // ends in onAdLoaded below.
                data.setUsed(true)
                bannerAd?.loadAd()
            }

            override fun onAdClosed(configuration: AdConfiguration, data: AdData) {
                // On close the container is hidden first, and it becomes visible again only when
                // the reload reaches onAdLoaded.
                data.setUsed(true)
                requireView().findViewById<FrameLayout>(R.id.banner_ad_container).visibility =
                    View.GONE
                bannerAd?.loadAd()
            }

            override fun onAdLoaded(
                statusCode: Int,
                data: AdData,
                statByFill: Boolean,
                configuration: AdConfiguration
            ) {
                // Shows at once only while the fragment is visible; otherwise the show waits for
                // onSupportVisible through showBannerOnResume.
                if (isSupportVisible()) {
                    requireView().findViewById<FrameLayout>(R.id.banner_ad_container).visibility =
                        View.VISIBLE
                    bannerAd?.showAd(requireView().findViewById(R.id.banner_ad_container), null)
                } else {
                    showBannerOnResume = true
                }
            }

            override fun onAdFailed(statusCode: Int, errMsg: String?, configuration: AdConfiguration) {
                // The cleanup is posted to the container's message queue, so it runs on the main
                // thread after the current callback returns, emptying and hiding the container.
                requireView().findViewById<FrameLayout>(R.id.banner_ad_container).post {
                    requireView().findViewById<FrameLayout>(R.id.banner_ad_container)
                        .removeAllViews()
                    requireView().findViewById<FrameLayout>(R.id.banner_ad_container).visibility =
                        View.GONE
                }
            }
        })
        bannerAd?.loadAd()
    }

    private fun initDaySettings() {
        // Idempotent: a second call keeps the existing store. If CoolMoney has no context yet it
        // returns without creating one, so the call from the task-list observer can retry.
        if (daySettings != null) return
        val context = CoolMoney.getInstance().getContext() ?: return
        // The store is named "normal_day_setting" and built with CoolMoney's server time; load()
        // must run before getBoolean reads are meaningful.
        daySettings = DaySettings(
            context,
            "normal_day_setting",
            CoolMoney.getInstance().getServerTime()
        )
        daySettings?.load()
    }

    /**
     * Observers and listeners are bound here rather than in onViewCreated, so they attach when
     * BaseSupportFragment runs its lazy init.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        bindObservers()
    }

    private fun bindObservers() {
        // With init state -1 the whole CoolMoney module is re-initialised (statistic 1, 1);
        // otherwise only the task list is reloaded (statistic 1, 2).
        requireView().findViewById<RippleView>(R.id.error_retry).setOnClickListener {
            val state = CoolMoney.getInstance().getInitState().get()
            if (state == -1) {
                CoolMoney.getInstance().reInit()
                StatisticsHelper.onRetryClick(1, 1)
            } else {
                StatisticsHelper.onRetryClick(1, 2)
                viewModel.coolViewModel.loadTasks()
            }
        }
        // userInfo and watchVideoSeconds both feed updateRedeemInfo, which draws nothing until
        // both have values, whichever arrives last.
        viewModel.userInfo.observe(viewLifecycleOwner, Observer {
            updateRedeemInfo()
        })
        viewModel.watchVideoSeconds.observe(viewLifecycleOwner, Observer {
            updateRedeemInfo()
        })
        viewModel.pageState.observe(viewLifecycleOwner, Observer {
            // 1 shows loading, -1 shows error and 2 shows data; any other value, null included,
            // leaves the views unchanged.
            when (it) {
                1 -> {
                    showLoadingState()
                }

                -1 -> {
                    showErrorState()
                }

                2 -> {
                    showDataState()
                }

                else -> {
                }
            }
        })

        // Unlike pageState, -1 here returns to the data view rather than the error view.
        viewModel.rewardVideoState.observe(viewLifecycleOwner, Observer {
            // Loading here overlays the current view, since showLoadingState does not touch
            // data_view.
            when (it) {
                1 -> {
                    showLoadingState()
                }
                -1 -> showDataState()
                2 -> {
                    showDataState()
                }
                else -> {
                }
            }
        })

        // Copies the list status into pageState, which drives the observer above. Status 2 retries
        // DaySettings creation and then checks the completion toast, because the tasks it inspects
        // have just arrived.
        viewModel.coolViewModel.taskListData.observe(viewLifecycleOwner, Observer { taskList ->
            viewModel.pageState.value = taskList?.status
            if (viewModel.pageState.value == 2) {
                initDaySettings()
                showCompletionTipOnce()
            }
        })
        bindWatchVideoTaskClick()
        bindRewardTaskClick()
        bindScratchTaskClick()
        bindCardTaskClick()
        if (!CashSwitch.getInstance().isEnabled()) {//屏蔽掉瓜分现金且现金任务不显示
            requireView().findViewById<ConstraintLayout>(R.id.red_packet_carve_cash_banner).visibility =
                View.GONE
        }
        // The image and its head both open CarveUpCashActivity with the same argument, 2.
        requireView().findViewById<ImageView>(R.id.red_packet_carve_cash).setOnClickListener {
            CarveUpCashActivity.start(requireActivity(), 2)
        }
        requireView().findViewById<ImageView>(R.id.red_packet_carve_cash_head).setOnClickListener {
            CarveUpCashActivity.start(requireActivity(), 2)
        }
        requireView().findViewById<TextView>(R.id.tv_redeem).setOnClickListener {
            // Same difference as updateRedeemInfo: a target of 30 with cash "12.5" gives 17.5 and
            // opens RedPacketTipsDlg, while cash "30" gives 0 and opens the redeem screen. A null
            // cash counts as "0", and a click does nothing until both values have loaded.
            val targetAmount = viewModel.watchVideoSeconds.value ?: return@setOnClickListener
            val userInfo = viewModel.userInfo.value ?: return@setOnClickListener
            val currentCash = userInfo.cash ?: "0"
            val diff = targetAmount - currentCash.toDouble()
            if (diff > 0) {
                activity?.run {
                    RedPacketTipsDlg(this, diff, "1").show()
                }
            } else {
                RedPacketRedeemActivity.start(requireContext())
            }
        }
    }

    /**
     * Scratch row: opType 1 opens the scratch game and opType 2 claims the row's current task
     * award. Only the exact content string "0.00" chooses NoRewardDialog.
     */
    private fun bindScratchTaskClick() {
        viewModel.scratchTask.observe(viewLifecycleOwner, Observer {
            if (it != null)
                requireView().findViewById<RedPacketTaskItemView>(R.id.task_scratch)
                    .bindTask(it, this)
        })
        requireView().findViewById<RedPacketTaskItemView>(R.id.task_scratch)
            .setOnTaskItemClickListener { opType, _ ->
                StatisticsHelper.onTaskClick("3")
                if (opType == 1) {
                    val intent = Intent(context, RedPacketScratchActivity::class.java)
                    startActivity(intent)
                } else if (opType == 2) {
                    val task =
                        requireView().findViewById<RedPacketTaskItemView>(R.id.task_scratch).task
                    task?.run {
                        // A null response is ignored, and so is a callback that arrives while the
                        // host activity is finishing, so no dialog is attached to a closing
                        // window.
                        receiveAward(viewModel.repo) { data, _ ->
                            if (data == null) return@receiveAward
                            activity?.run {
                                if (isFinishing) return@receiveAward
                                val content = data.firstAward?.content ?: return@receiveAward
                                if (content == "0.00") {
                                    NoRewardDialog(this)
                                        .show()
                                } else {
                                    RewardDialog(this, viewModel.watchVideoTask.value!!, content)
                                        .show()
                                }
                            }
                        }
                    }
                }
            }
    }

    private fun bindRewardTaskClick() {
        // The row is hidden when the cash switch is off, but its observers and click listener are
        // still bound below.
        if (!CashSwitch.getInstance().isEnabled()) {//屏蔽掉激励视频
            requireView().findViewById<RedPacketTaskItemView>(R.id.task_reward_video).visibility =
                View.GONE
        }
        viewModel.watchRewardTask.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                requireView().findViewById<RedPacketTaskItemView>(R.id.task_reward_video)
                    .bindTask(it, this)
                // Reaching state 2 claims the reward automatically. The dialog shows the amount
                // saved under "key_task_watch_reward" rather than the response content. A task
                // posted again keeps one such observer, so state 2 claims once.
                it.state.removeObservers(viewLifecycleOwner)
                // The claim reads the current watchRewardTask value, not the captured task it, so
                // it claims the task the LiveData holds when state reaches 2.
                it.state.observe(viewLifecycleOwner, Observer { status ->
                    if (status == 2)
                        viewModel.watchRewardTask.value?.receiveAward(viewModel.repo) { data, _ ->
                            if (data == null) return@receiveAward
                            activity?.run {
                                if (isFinishing) return@receiveAward
                                val content =
                                    data.firstAward?.content ?: return@receiveAward
                                if (content == "0.00") {
                                    NoRewardDialog(this)
                                        .show()
                                } else {
                                    RewardDialog(
                                        this,
                                        viewModel.watchVideoTask.value!!,
                                        RedPacketSpUtils.getString("key_task_watch_reward")
                                    )
                                        .show()
                                }
                            }
                        }
                })
            }
        })
        // opType 1 plays the reward video and reports progress into rewardVideoState, which
        // toggles the loading view. opType 2 claims with a null callback, so that path shows no
        // dialog.
        requireView().findViewById<RedPacketTaskItemView>(R.id.task_reward_video)
            .setOnTaskItemClickListener { opType, _ ->
                StatisticsHelper.onTaskClick("2")
                if (opType == 1) {
                    viewModel.watchRewardTask.value!!.playRewardVideo(activity, viewModel.rewardVideoState)
                } else if (opType == 2) {
                    viewModel.watchRewardTask.value!!.receiveAward(viewModel.repo, null)
                }
            }
    }

    /**
     * Watch-video row: opType 1 opens LookActivity with "red_pack"; opType 2 claims the bound task
     * and returns early if the row has none yet.
     */
    private fun bindWatchVideoTaskClick() {
        viewModel.watchVideoTask.observe(viewLifecycleOwner, Observer {
            if (it != null)
                requireView().findViewById<RedPacketTaskItemView>(R.id.task_watch_video)
                    .bindTask(it, this)
        })
        requireView().findViewById<RedPacketTaskItemView>(R.id.task_watch_video)
            .setOnTaskItemClickListener { opType, _ ->
                StatisticsHelper.onTaskClick("1")
                if (opType == 1) {
                    LookActivity.start(requireContext(), "red_pack")
                } else if (opType == 2) {
                    val task =
                        requireView().findViewById<RedPacketTaskItemView>(R.id.task_watch_video).task ?: return@setOnTaskItemClickListener
                    task.receiveAward(viewModel.repo) { data, _ ->
                        if (data == null) return@receiveAward
                        activity?.run {
                            if (isFinishing) return@receiveAward
                            val content =
                                data.firstAward?.content ?: return@receiveAward
                            if (content == "0.00") {
                                NoRewardDialog(this)
                                    .show()
                            } else {
                                RewardDialog(
                                    this,
                                    viewModel.watchVideoTask.value!!,
                                    content
                                )
                                    .show()
                            }
                        }
                    }
                }
            }
    }

    /**
     * Card row: opType 1 opens the card game and opType 2 claims the bound task; the task?. call
     * makes an unbound row do nothing.
     */
    private fun bindCardTaskClick() {
        viewModel.cardTask.observe(viewLifecycleOwner, Observer {
            if (it != null)
                requireView().findViewById<RedPacketTaskItemView>(R.id.task_card).bindTask(it, this)
        })
        requireView().findViewById<RedPacketTaskItemView>(R.id.task_card)
            .setOnTaskItemClickListener { opType, _ ->
                StatisticsHelper.onTaskClick("4")
                if (opType == 1) {
                    CardGameRedPacketActivity.start(requireContext())
                } else if (opType == 2) {
                    val task =
                        requireView().findViewById<RedPacketTaskItemView>(R.id.task_card).task
                    task?.receiveAward(viewModel.repo) { data, _ ->
                        if (data == null) return@receiveAward
                        activity?.run {
                            if (isFinishing) return@receiveAward
                            val content = data.firstAward?.content ?: return@receiveAward
                            if (content == "0.00") {
                                NoRewardDialog(this)
                                    .show()
                            } else {
                                RewardDialog(
                                    this,
                                    viewModel.watchVideoTask.value!!,
                                    content
                                )
                                    .show()
                            }
                        }
                    }
                }
            }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the same RedPacketViewModel instance is returned across
        // configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this).get(RedPacketViewModel::class.java)
        viewModel.observeData(this)
    }

    /**
     * Draws the cash header from the target and the user's cash. With target 30 and cash "12.5",
     * tv_diff shows "17.50", the bar gets max 30 and progress 12 (toInt drops the fraction), and
     * the button shows the target. At or above the target the bar is filled and the completion
     * text is shown.
     */
    private fun updateRedeemInfo() {
        val targetAmount = viewModel.watchVideoSeconds.value
        val userInfo = viewModel.userInfo.value
        LogUtil.d("RedPacketModule", "targetAmount=$targetAmount , userInfo=$userInfo")
        if (null == targetAmount || null == userInfo) return
        val currentCash: String = userInfo.cash ?: "0"
        val diff = targetAmount - currentCash.toDouble()
        if (diff > 0) {
            requireView().findViewById<TextView>(R.id.tv_diff).visibility = View.VISIBLE
            val formatStr = getString(R.string.coolmoney_red_packet_redeem_diff)
            // The formatted resource string goes through Html.fromHtml, so markup in
            // coolmoney_red_packet_redeem_diff is rendered rather than shown as text.
            requireView().findViewById<TextView>(R.id.tv_diff).text = Html.fromHtml(
                String.format(
                    formatStr,
                    String.format("%.2f", diff)
                )
            )
            requireView().findViewById<ProgressBar>(R.id.progress).max = targetAmount
            requireView().findViewById<ProgressBar>(R.id.progress).progress =
                currentCash.toDouble().toInt()
            requireView().findViewById<TextView>(R.id.tv_redeem).text =
                String.format(getString(R.string.coolmoney_red_packet_target_amount), targetAmount)
        } else {
            requireView().findViewById<TextView>(R.id.tv_diff).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.progress).max = targetAmount
            requireView().findViewById<ProgressBar>(R.id.progress).progress = targetAmount
            requireView().findViewById<TextView>(R.id.tv_redeem).text =
                String.format(getString(R.string.coolmoney_red_packet_task_complish), targetAmount)
        }
        // Cash is always shown with two decimals, so "12.5" appears as "12.50"; the unit text
        // comes straight from userInfo.currency.
        requireView().findViewById<TextView>(R.id.tv_cash).text =
            String.format("%.2f", currentCash.toDouble())

        requireView().findViewById<TextView>(R.id.unit).text = userInfo.currency
    }

    private fun showLoadingState() {
        // data_view is left as it is, so loading can appear over content that is already drawn.
        requireView().findViewById<RelativeLayout>(R.id.loading_view).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.error_view).visibility = View.GONE
    }

    /**
     * The only state that hides data_view, which stays hidden until showDataState runs.
     */
    private fun showErrorState() {
        requireView().findViewById<RelativeLayout>(R.id.loading_view).visibility = View.GONE
        requireView().findViewById<ScrollView>(R.id.data_view).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
    }

    private fun showDataState() {
        requireView().findViewById<RelativeLayout>(R.id.loading_view).visibility = View.GONE
        requireView().findViewById<ScrollView>(R.id.data_view).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.error_view).visibility = View.GONE
    }
}
