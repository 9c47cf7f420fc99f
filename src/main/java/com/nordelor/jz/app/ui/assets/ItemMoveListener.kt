package com.nordelor.jz.app.ui.assets

interface ItemMoveListener {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /** A drag has ended: the order on screen is the new order. */
    fun onOrderReset()
}
