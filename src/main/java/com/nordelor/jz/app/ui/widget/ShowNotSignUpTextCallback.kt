/*
 * Three-Int callback that ignores its arguments and shows carve_cash_text through helper, which
 * must be assigned before invoking.
 */
package com.nordelor.jz.app.ui.widget

import com.nordelor.jz.app.R
import com.nordelor.jz.app.tips.CarveCashTipsHelper

class ShowNotSignUpTextCallback protected constructor() : Function3<Int, Int, Int, Unit> {

    lateinit var helper: CarveCashTipsHelper

    override fun invoke(p1: Int, p2: Int, p3: Int) {
        helper.showText(R.string.carve_cash_text)
    }
}
