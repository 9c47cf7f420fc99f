/*
 * Fills AppContextHolder before anything reads it, then starts the red packet module's server time
 * request.
 */
package com.nordelor.jz.app

import android.app.Application
import com.nordelor.base.app.AppContextHolder
import com.nordelor.libcoolmoney.CoolMoney

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        CoolMoney.getInstance().init(this)
    }
}
