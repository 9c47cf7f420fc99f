/* Stand-in for the ad service: one loaded ad. */
package com.nordelor.ad.core.data

class AdData(private val adObject: Any) {

    private var used = false

    fun getAdObject() = adObject

    fun setUsed(used: Boolean) {
        this.used = used
    }
}
