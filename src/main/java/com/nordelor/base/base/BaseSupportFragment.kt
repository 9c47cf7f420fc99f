package com.nordelor.base.base

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Fragment with a visibility callback: onLazyInitView runs once, the first time the fragment
 * becomes visible, and onSupportVisible each time it becomes visible (resumed and not hidden).
 */
open class BaseSupportFragment : Fragment() {

    private var supportVisible = false
    private var lazyInited = false
    private var savedState: Bundle? = null

    fun isSupportVisible() = supportVisible

    open fun onLazyInitView(savedInstanceState: Bundle?) {}

    open fun onSupportVisible() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedState = savedInstanceState
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) dispatchVisible()
    }

    override fun onPause() {
        super.onPause()
        supportVisible = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) supportVisible = false else if (isResumed) dispatchVisible()
    }

    private fun dispatchVisible() {
        if (!lazyInited) {
            lazyInited = true
            onLazyInitView(savedState)
        }
        supportVisible = true
        onSupportVisible()
    }
}
