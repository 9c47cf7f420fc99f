/*
 * Row data for the gained red packet list: three display texts and a head image.
 */
package com.nordelor.keyboard.netprofit.bean

import android.graphics.drawable.Drawable

class RedPacketGainedItem(val name: String, val message: String, val date: String, val head: Drawable)
