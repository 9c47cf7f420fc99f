/*
 * Reads and writes strings in the private red_packet_sp preferences, opened through CoolMoney's
 * context.
 */
package com.nordelor.libcoolmoney.ui.redpacket.util

import android.content.Context
import com.nordelor.libcoolmoney.CoolMoney

/** The awards claimed, kept under each task's key. */
object RedPacketSpUtils {

    /**
     * The !! throws until CoolMoney has a context.
     */
    private fun sp() = CoolMoney.getInstance().getContext()!!
        .getSharedPreferences("red_packet_sp", Context.MODE_PRIVATE)

    /**
     * A missing key reads as "", never null.
     */
    fun getString(key: String) = sp().getString(key, "") ?: ""

    fun putString(key: String, value: String?) = sp().edit().putString(key, value).apply()
}
