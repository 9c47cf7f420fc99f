package com.nordelor.jz.app.utils.filter

import android.text.InputFilter
import android.text.Spanned

/** Keeps letters and digits of the typed text and drops every other character. */
class SpecialCharFilter : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val kept = source.subSequence(start, end).filter { it.isLetterOrDigit() }
        return if (kept.length == end - start) null else kept
    }
}
