package com.nordelor.base.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

/**
 * Dialog whose content is inflated from getLayoutResId() when it is first shown, then handed to
 * onContentCreated.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    abstract fun getLayoutResId(): Int

    abstract fun onContentCreated(v: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(getLayoutResId(), null)
        setContentView(view)
        onContentCreated(view)
    }
}
