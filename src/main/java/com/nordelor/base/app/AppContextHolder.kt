/*
 * Holds the application context app-wide; getContext throws until init has run.
 */
package com.nordelor.base.app

import android.content.Context

object AppContextHolder {

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun getContext(): Context = appContext!!
}
