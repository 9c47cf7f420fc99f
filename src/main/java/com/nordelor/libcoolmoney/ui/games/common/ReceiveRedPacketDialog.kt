/*
 * Red packet step dialog: showReward stores amount and count before show, so the text built on
 * first show uses them, and building the content also wires the banner manager's listener and
 * starts the ad load. dismiss destroys the banner manager before closing.
 */
package com.nordelor.libcoolmoney.ui.games.common

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.nordelor.ad.core.config.AdConfiguration
import com.nordelor.ad.core.data.AdData
import com.nordelor.ad.core.listener.AdListener
import com.nordelor.base.widget.BaseDialog
import com.nordelor.libcoolmoney.R
import com.nordelor.libcoolmoney.ad.banner.DialogBannerAdMgr

/** Shows the amount of one step and the steps left, with the dialog's banner ad below. */
class ReceiveRedPacketDialog(
    activity: Activity,
    private val dialogBannerAdMgr: DialogBannerAdMgr,
    private val title: String
) : BaseDialog(activity) {

    /**
     * Read only when the first show builds the content, as showReward sets them before show.
     */
    private var amount = 0f
    private var count = 0

    override fun getLayoutResId() = R.layout.coolmoney_dialog_red_packet

    override fun onContentCreated(v: View) {
        v.findViewById<TextView>(R.id.tv_title).text = title
        // Amount with two decimals and count as an integer: 0.5f and 3 give 获得0.50元，再完成3次可领取全部红包.
        v.findViewById<TextView>(R.id.tv_content).text =
            String.format("获得%.2f元，再完成%d次可领取全部红包", amount, count)
        v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismiss() }
        val adContainer = v.findViewById<FrameLayout>(R.id.fl_ad)
        // The listener is set before loadAd, so it is in place for the load's callbacks.
        dialogBannerAdMgr.setAdListener(object : AdListener {
            override fun onAdLoaded(statusCode: Int, data: AdData, statByFill: Boolean, configuration: AdConfiguration) {
                // The banner appears only after it has loaded, inside this dialog's container.
                dialogBannerAdMgr.showAd(adContainer, null)
            }

            override fun onAdClicked(configuration: AdConfiguration, data: AdData) {
                // Both a click and a close mark the ad data used.
                data.setUsed(true)
            }

            override fun onAdClosed(configuration: AdConfiguration, data: AdData) {
                data.setUsed(true)
                // Closing or failing empties the container, leaving no banner space.
                adContainer.removeAllViews()
            }

            override fun onAdFailed(statusCode: Int, errMsg: String?, configuration: AdConfiguration) {
                adContainer.removeAllViews()
            }
        })
        dialogBannerAdMgr.loadAd()
    }

    fun showReward(amount: Float, count: Int) {
        this.amount = amount
        this.count = count
        show()
    }

    /**
     * Every dismiss, the confirm button's included, destroys the banner manager before the window
     * closes.
     */
    override fun dismiss() {
        dialogBannerAdMgr.destroy()
        super.dismiss()
    }
}
