/*
 * Builds the view model before adding the fragment, and the add button opens a dialog seeded with
 * the current sub-types so a duplicate name is refused.
 */
package com.nordelor.jz.app.ui.main.createledger.subedit

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.nordelor.base.base.BaseActivity
import com.nordelor.jz.app.R

/** Edits the expense sub-types: shows SubEditExpendFragment, and its add button creates one. */
class SubTypeEditActivity : BaseActivity() {

    lateinit var viewModel: SubTypeEditViewModel
    /**
     * Created with the activity, so the dialog's callback reaches the same fragment instance that
     * initView added.
     */
    private val expendFragment = SubEditExpendFragment.newInstance()

    override fun getLayoutId() = R.layout.activity_sub_type_edit

    override fun initView() {
        viewModel = ViewModelProvider(this).get(SubTypeEditViewModel::class.java)
        addFragment(R.id.fl_container, expendFragment)
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            val dialog = SubTypeEditDialog(this)
            // The dialog's name stays empty, so every name already in this list is refused.
            dialog.subTypes = viewModel.subTypes.value.orEmpty()
            dialog.onConfirm = { resName, name -> expendFragment.onSubTypeCreated(resName, name, 0) }
            dialog.show()
        }
    }
}
