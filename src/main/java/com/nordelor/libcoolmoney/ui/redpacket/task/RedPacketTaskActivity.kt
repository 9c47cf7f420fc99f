package com.nordelor.libcoolmoney.ui.redpacket.task

import com.nordelor.base.base.BaseActivity
import com.nordelor.common.util.StatusBarUtils
import com.nordelor.money.CoolMoneyIds
import com.nordelor.money.CoolMoneyLayouts

class RedPacketTaskActivity: BaseActivity() {

    companion object


    override fun getLayoutId(): Int {
        return CoolMoneyLayouts.coolmoney_activity_red_packet_task
    }

    override fun initView() {
        StatusBarUtils.setTransparent(this);
        // The fragment placed into fl_container is the whole screen content; this activity adds no
        // views of its own.
        addFragment(CoolMoneyIds.fl_container, RedPacketTaskFragment.getInstance())
    }

    override fun initData() {
    }

    override fun initListener() {
    }
}
