/*
 * Reads strings from the private sp_utils preferences file; each getInstance call builds a new
 * instance, using AppContextHolder's context when given null.
 */
package com.nordelor.base.utils

import android.content.Context
import com.nordelor.base.app.AppContextHolder

class SpUtils private constructor(context: Context) {

    private val sp = context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE)

    companion object {
        fun getInstance(context: Context?) = SpUtils(context ?: AppContextHolder.getContext())
    }

    fun getString(key: String, default: String): String = sp.getString(key, default) ?: default
}
