/* Stand-in for the ad service: what an ad slot reports. */
package com.nordelor.ad.core.listener

import com.nordelor.ad.core.config.AdConfiguration
import com.nordelor.ad.core.data.AdData

interface AdListener {
    fun onAdClicked(configuration: AdConfiguration, data: AdData)

    fun onAdClosed(configuration: AdConfiguration, data: AdData)

    fun onAdLoaded(statusCode: Int, data: AdData, statByFill: Boolean, configuration: AdConfiguration)

    fun onAdFailed(statusCode: Int, errMsg: String?, configuration: AdConfiguration)
}
