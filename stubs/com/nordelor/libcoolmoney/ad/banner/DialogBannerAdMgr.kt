/* Stand-in for the ad service's banner inside a dialog: the placeholder banner of BannerAdMgr. */
package com.nordelor.libcoolmoney.ad.banner

import android.content.Context
import com.nordelor.libcoolmoney.ui.redpacket.ad.BannerAdMgr

class DialogBannerAdMgr(context: Context, adId: Int, posId: Int, name: String) :
    BannerAdMgr(context, adId, posId, name, true, "dialog")
