/* Stand-in for the remote config's cash switch: read from the SpUtils setting "cash_switch", on unless set "off". */
package com.nordelor.config.remote.abtest

import com.nordelor.base.utils.SpUtils

class CashSwitch private constructor() {

    companion object {
        private val instance = CashSwitch()

        fun getInstance() = instance
    }

    fun isEnabled() = SpUtils.getInstance(null).getString("cash_switch", "on") != "off"
}
