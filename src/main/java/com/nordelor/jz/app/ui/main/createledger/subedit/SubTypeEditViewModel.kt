package com.nordelor.jz.app.ui.main.createledger.subedit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.nordelor.jz.app.database.entity.SubType

/**
 * The activity's sub-type list. The page's BaseSubEditViewModel shifts the orders of the same
 * SubType objects, so these calls change no other order and don't post subTypes again.
 */
class SubTypeEditViewModel : ViewModel() {

    private val list = ArrayList<SubType>()
    val subTypes: LiveData<List<SubType>> = MutableLiveData<List<SubType>>(list)

    fun addSubType(subType: SubType) = list.add(0, subType)

    fun updateSubType(name: String, resName: String, id: Int, type: Int) {
        list.filter { it.id == id }.forEach {
            it.name = name
            it.resName = resName
        }
    }

    fun deleteSubType(subType: SubType) = list.remove(subType)

    fun updateOrder(newOrder: List<SubType>, type: Int) {
        list.clear()
        list.addAll(newOrder)
        list.forEachIndexed { index, subType -> subType.order = index }
    }
}
