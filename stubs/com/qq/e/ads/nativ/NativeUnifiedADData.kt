/* Stand-in for the ad SDK's native ad: the placeholder ad's object. It plays no video, so resume has nothing to do. */
package com.qq.e.ads.nativ

class NativeUnifiedADData {
    fun resume() {}
}
