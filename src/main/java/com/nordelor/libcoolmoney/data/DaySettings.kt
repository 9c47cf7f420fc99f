package com.nordelor.libcoolmoney.data

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Settings that hold for the server's day: load clears them once that day has changed. */
class DaySettings(context: Context, name: String, serverTime: Long) {

    private val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(serverTime))

    fun load() {
        if (sp.getString("day", null) != day) sp.edit().clear().putString("day", day).apply()
    }

    fun getBoolean(key: String) = sp.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()
}
