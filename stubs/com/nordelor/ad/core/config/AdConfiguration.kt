/* Stand-in for the ad service: the configuration of one ad slot. */
package com.nordelor.ad.core.config

class AdConfiguration(val adId: Int, val posId: Int, val name: String)
