/*
 * Shared helpers for the Robolectric tests: draining the main looper, finding a visible view by
 * exact text, and reaching the newest dialog's window.
 */
package com.nordelor.jz.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The shown view in this tree whose text is [text]. */
fun View.withText(text: String): View = find(this) { it is TextView && it.text.toString() == text }
    ?: throw AssertionError("no \"$text\" on screen")

/**
 * Searches depth-first in child order and skips non-visible subtrees, so the first visible match
 * wins.
 */
private fun find(view: View, match: (View) -> Boolean): View? {
    if (view.visibility != View.VISIBLE) return null
    if (match(view)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
    return null
}

/**
 * Throws if no dialog has been shown yet.
 */
fun latestDialog() = ShadowDialog.getLatestDialog().window!!.decorView
