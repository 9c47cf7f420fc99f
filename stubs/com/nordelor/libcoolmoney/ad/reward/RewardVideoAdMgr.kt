/*
 * Stand-in for the ad service's reward video: the placeholder ad of BannerAdMgr shown in a dialog.
 * Its close mark ends the video, which then counts as watched; a failed load reports a failure.
 */
package com.nordelor.libcoolmoney.ad.reward

import android.app.Activity
import android.app.Dialog
import android.widget.FrameLayout
import com.nordelor.ad.core.config.AdConfiguration
import com.nordelor.ad.core.data.AdData
import com.nordelor.ad.core.listener.AdListener
import com.nordelor.libcoolmoney.ui.redpacket.ad.BannerAdMgr

class RewardVideoAdMgr(private val activity: Activity) {

    fun play(onWatched: () -> Unit, onFailed: () -> Unit) {
        val ad = BannerAdMgr(activity, 8040, 9140, "RewardVideoAdMgr", true, "reward_video")
        val dialog = Dialog(activity)
        val container = FrameLayout(activity)
        dialog.setContentView(container)
        ad.setAdListener(object : AdListener {
            override fun onAdLoaded(statusCode: Int, data: AdData, statByFill: Boolean, configuration: AdConfiguration) {
                dialog.show()
                ad.showAd(container, null)
            }

            override fun onAdClicked(configuration: AdConfiguration, data: AdData) {}

            override fun onAdClosed(configuration: AdConfiguration, data: AdData) {
                dialog.dismiss()
                ad.destroy()
                onWatched()
            }

            override fun onAdFailed(statusCode: Int, errMsg: String?, configuration: AdConfiguration) {
                ad.destroy()
                onFailed()
            }
        })
        ad.loadAd()
    }
}
