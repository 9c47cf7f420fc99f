/*
 * FrameLayout made clickable in its constructor, so it takes clicks and pressed states.
 */
package com.nordelor.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class RippleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        isClickable = true
    }
}
