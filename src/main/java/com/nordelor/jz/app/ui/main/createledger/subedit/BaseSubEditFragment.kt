/*
 * Base for the sub-type edit pages, holding the modified flag, the page's adapter and a
 * fragment-scoped BaseSubEditViewModel that is created in onViewCreated, so model can be used only
 * after that point. onSubTypeCreated is a no-op that subclasses override.
 */
package com.nordelor.jz.app.ui.main.createledger.subedit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.nordelor.base.base.BaseSupportFragment

/**
 *     desc   : 子类型编辑 Fragment 的基类
 */
open class BaseSubEditFragment : BaseSupportFragment() {
    var isModified = false
    lateinit var model: BaseSubEditViewModel
    lateinit var adapter: SubTypeEditAdapter
    fun getSubTypeEditActivity(): SubTypeEditActivity? {
        return activity as? SubTypeEditActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model = ViewModelProvider(this).get(BaseSubEditViewModel::class.java)
    }

    open fun onSubTypeCreated(resName: String, name: String, type: Int) {}
}
