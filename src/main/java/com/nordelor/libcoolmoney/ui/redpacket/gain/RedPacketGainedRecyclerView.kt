package com.nordelor.libcoolmoney.ui.redpacket.gain

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The list of gained red packets that the page scrolls by itself. */
class RedPacketGainedRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs)
