/*
 * Three-Int callback forwarding assigned, loaded and total counts to CarveCashTipsHelper.update;
 * helper must be assigned first.
 */
package com.nordelor.jz.app.ui.widget

import com.nordelor.jz.app.tips.CarveCashTipsHelper

class UpdateViewCallback protected constructor() : Function3<Int, Int, Int, Unit> {

    lateinit var helper: CarveCashTipsHelper

    override fun invoke(assigned: Int, loaded: Int, total: Int) {
        CarveCashTipsHelper.update(helper, assigned, loaded, total)
    }
}
