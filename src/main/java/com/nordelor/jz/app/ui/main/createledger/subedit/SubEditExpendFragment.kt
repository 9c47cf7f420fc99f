/*
 * Expense sub-type editing page that mirrors the activity view model's sub-type LiveData into a
 * private ArrayList held by the adapter. Creations, renames and deletions edit that list through
 * the fragment's BaseSubEditViewModel, pass the change to the activity's view model, set
 * isModified and notify the adapter over the affected range. Drag moves change only the adapter
 * until onOrderReset pushes its order to the activity. setupRecyclerView must run before
 * observeSubTypes because the observer writes into adapter.
 */
package com.nordelor.jz.app.ui.main.createledger.subedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordelor.jz.app.R
import com.nordelor.jz.app.database.entity.SubType
import com.nordelor.jz.app.widget.dialog.ConfirmDialog
import com.nordelor.jz.app.ui.assets.AccountTouchHelperCallback
import com.nordelor.jz.app.ui.assets.ItemDragListener
import com.nordelor.jz.app.ui.assets.ItemMoveListener
import com.nordelor.jz.app.ui.create.tracking.CreateTracker

/**
 *     desc   :    支出子类型编辑
 */
class SubEditExpendFragment : BaseSubEditFragment(), ItemMoveListener,
    ItemDragListener, SubTypeEditAdapter.SubTypeActionListener {
    // Built in setupRecyclerView, and startDrag depends on it, so a drag can begin only after the
    // view has been created.
    private lateinit var itemTouchHelper: ItemTouchHelper
    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView outlives the view lifecycle, so a recreated view reuses the layout that was
        // already inflated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sub_type_edit_expend, null)
        }
        val parent = rootView?.parent
        // A reused root may still be attached to its old container, and it must be detached before
        // it is returned, because adding a view that already has a parent throws.
        if (null != parent) {
            (parent as ViewGroup).removeView(rootView)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeSubTypes()
    }

    // 列表初始化
    private fun setupRecyclerView() {
        adapter = SubTypeEditAdapter(this)
        adapter.actionListener = this
        if (::itemTouchHelper.isInitialized) itemTouchHelper.attachToRecyclerView(null)
        itemTouchHelper = ItemTouchHelper(AccountTouchHelperCallback(this))
        itemTouchHelper.attachToRecyclerView(rv_sub_expend)
        rv_sub_expend.layoutManager = LinearLayoutManager(context)
        rv_sub_expend.adapter = adapter
    }

    private fun observeSubTypes() {
        getSubTypeEditActivity()?.viewModel?.subTypes?.observe(viewLifecycleOwner, Observer { subTypes ->
            if (subTypes != null) {

                //  创建一个中间arrayList的数据
                val copy = ArrayList<SubType>()
                // The copy means the edits below change a list held by the adapter, not the list
                // the LiveData holds.
                copy.addAll(subTypes)
                adapter.subTypes = copy
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        isModified = true
        adapter.moveItem(fromPosition, toPosition)
        return true
    }

//  创建子类型
    override fun onSubTypeCreated(resName: String, name: String, type: Int) {
        isModified = true
        // createSubType inserts at index 0 and shifts every other order by one, so all rows are
        // rebound, not just the new one.
        val subType = model.createSubType(resName, name, type, adapter.subTypes)
        getSubTypeEditActivity()?.viewModel?.addSubType(subType)
        adapter.notifyItemInserted(0)
        adapter.notifyItemRangeChanged(0, adapter.subTypes.size)
        rv_sub_expend.scrollToPosition(0)
    }

    //  子类型修改
    override fun itemModify(position: Int, subType: SubType) {
        val editDialog = SubTypeEditDialog(context!!)
        editDialog.name = subType.name
        editDialog.resName = subType.resName
        editDialog.subTypes = adapter.subTypes
        // A rename goes to the activity view model and to the local list before only the changed
        // row is rebound.
        editDialog.onConfirm = { resName, name ->
            isModified = true
            getSubTypeEditActivity()?.viewModel?.updateSubType(name, resName, subType.id, 0)
            model.updateSubType(name, resName, subType.id, adapter.subTypes)
            adapter.notifyItemChanged(position)
        }
        editDialog.show()

    }
//  子类型删除
    override fun itemDelete(position: Int, subType: SubType) {
        CreateTracker.logSubTypeDelete()
        val confirmDialog = ConfirmDialog(context!!)
        confirmDialog.message = "该类别下的全部账目将被删除\n确定删除类别吗?"
        confirmDialog.confirmText = "删除"
        confirmDialog.cancelText = "取消"
        // Deletion renumbers the orders after the removed item, so every row from position onward
        // is rebound.
        confirmDialog.onConfirm = {
            isModified = true
            getSubTypeEditActivity()?.viewModel?.deleteSubType(subType)
            model.removeSubType(subType, adapter.subTypes)
            adapter.notifyItemRemoved(position)
            adapter.notifyItemRangeChanged(position, adapter.subTypes.size)
        }
        confirmDialog.show()
    }

    override fun onOrderReset() {
        // Sends the adapter's current list, including any drag moves, to the activity view model
        // as the new order.
        getSubTypeEditActivity()?.viewModel?.updateOrder(adapter.subTypes, 0)
        adapter.notifyDataSetChanged()
    }

    private var rootView: View? = null
    private val rv_sub_expend get() = requireView().findViewById<RecyclerView>(R.id.rv_sub_expend)

    companion object Factory {
        /**
         * Always gives the fragment an empty arguments bundle.
         */
        fun newInstance(): SubEditExpendFragment {
            val subEditExpendFragment = SubEditExpendFragment()
            subEditExpendFragment.arguments = Bundle()
            return subEditExpendFragment
        }
    }
}
