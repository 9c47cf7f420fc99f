/*
 * Hosts the red packet task screen: it inflates the task layout, makes the status bar transparent,
 * and places a new RedPacketTaskFragment in its container.
 */
package com.nordelor.libcoolmoney.ui.redpacket.task

import com.nordelor.base.base.BaseActivity
import com.nordelor.base.utils.StatusBarUtils
import com.nordelor.libcoolmoney.R.id as CoolMoneyIds
import com.nordelor.libcoolmoney.R.layout as CoolMoneyLayouts

class RedPacketTaskActivity: BaseActivity() {

    companion object {}


    override fun getLayoutId(): Int {
        return CoolMoneyLayouts.coolmoney_activity_red_packet_task
    }

    override fun initView() {
        StatusBarUtils.setTransparent(this)
        // A fresh fragment instance is added each time initView runs.
        addFragment(CoolMoneyIds.fl_container, RedPacketTaskFragment.newInstance())
    }

    override fun initData() {
    }

    override fun initListener() {
    }
}
