/*
 * Edits a sub-type list in place and keeps the order values contiguous: new items go first, edits
 * match by id, and removals close the gap.
 */
package com.nordelor.jz.app.ui.main.createledger.subedit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.nordelor.jz.app.database.entity.SubType

/**
 *     desc   :    子类型编辑基本viewModel
 */
class BaseSubEditViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Example: orders 0,1 with ids 3,7 become orders 1,2, and the new item gets id 8 and order 0.
     * With an empty list, the id is the SubType default id plus one.
     */
    fun createSubType(resName: String, name: String, type: Int, list: ArrayList<SubType>): SubType {
        // 插入到list的第一个位置
        val subType = SubType()
        subType.name = name
        subType.resName = resName
        subType.type = type
        subType.isCustom = true
        subType.order = 0
        list.forEach { item ->
            item.order = item.order + 1
            if (subType.id < item.id) {
                subType.id = item.id
            }
        }
        subType.id = subType.id + 1
        list.add(0, subType)
        return subType
    }

    fun updateSubType(name: String, resName: String, id: Int, list: ArrayList<SubType>) {
        list.forEach { item ->
            if (id == item.id) {
                item.name = name
                item.resName = resName
            }
        }
    }

    /**
     * Removing the item with order 1 from orders 0,1,2 leaves 0,1.
     */
    fun removeSubType(subType: SubType, list: ArrayList<SubType>) {
        list.forEach { item ->
            if (subType.order < item.order) {
                item.order = item.order - 1
            }
        }
        list.remove(subType)
    }
}
