/*
 * Stand-in for the ad service's banner: loads a plain placeholder ad, shows it in its container,
 * reports a tap on it as clicked and its close mark as closed. While ads are switched off (the
 * SpUtils setting "ad_switch" is "off") every load fails.
 */
package com.nordelor.libcoolmoney.ui.redpacket.ad

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nordelor.ad.core.config.AdConfiguration
import com.nordelor.ad.core.data.AdData
import com.nordelor.ad.core.listener.AdListener
import com.nordelor.base.utils.SpUtils
import com.qq.e.ads.nativ.NativeUnifiedADData

open class BannerAdMgr(
    private val context: Context,
    adId: Int,
    posId: Int,
    name: String,
    val autoShow: Boolean,
    val from: String
) {
    private val configuration = AdConfiguration(adId, posId, name)
    private val handler = Handler(Looper.getMainLooper())
    private var listener: AdListener? = null
    private var adData: AdData? = null

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    fun getAdData() = adData

    /** Loads in the background; the listener hears of it on the main thread. */
    fun loadAd() {
        handler.post {
            val l = listener ?: return@post
            if (SpUtils.getInstance(context).getString("ad_switch", "on") == "off") {
                adData = null
                l.onAdFailed(-1, "ads are switched off", configuration)
            } else {
                val data = AdData(NativeUnifiedADData())
                adData = data
                l.onAdLoaded(0, data, true, configuration)
            }
        }
    }

    fun showAd(container: ViewGroup, extra: Any?) {
        val data = adData ?: return
        val ad = LinearLayout(context)
        ad.setBackgroundColor(Color.LTGRAY)
        val text = TextView(context)
        text.text = "广告 · 占位广告"
        text.setPadding(24, 24, 24, 24)
        text.setOnClickListener { listener?.onAdClicked(configuration, data) }
        ad.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val close = TextView(context)
        close.text = "×"
        close.setPadding(24, 24, 24, 24)
        close.setOnClickListener { listener?.onAdClosed(configuration, data) }
        ad.addView(close)
        container.removeAllViews()
        container.addView(ad)
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        listener = null
        adData = null
    }
}
