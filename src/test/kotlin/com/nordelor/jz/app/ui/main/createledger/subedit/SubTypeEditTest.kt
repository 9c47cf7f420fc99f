/*
 * Tests the sub-type editor page and its view model. It covers adding, renaming, deleting and
 * drag-reordering sub-types through the real screen and dialogs, and the id given to a new
 * sub-type. enter types into the newest dialog's name field, taps create and drains the looper, so
 * each step sees the page after its update.
 */
package com.nordelor.jz.app.ui.main.createledger.subedit

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.nordelor.jz.app.R
import com.nordelor.jz.app.database.entity.SubType
import com.nordelor.jz.app.idle
import com.nordelor.jz.app.latestDialog
import com.nordelor.jz.app.ui.assets.AccountTouchHelperCallback
import com.nordelor.jz.app.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubTypeEditTest {

    private fun enter(name: String) {
        latestDialog().findViewById<EditText>(R.id.create_label_dlg_tv_name).setText(name)
        latestDialog().findViewById<View>(R.id.create_label_dlg_tv_create).performClick()
        idle()
    }

    @Test
    fun subTypesAreAddedRenamedDeletedAndReordered() {
        val page = Robolectric.buildActivity(SubTypeEditActivity::class.java).setup().get()
        listOf("餐饮", "交通", "购物").forEach {
            page.findViewById<View>(R.id.tv_add).performClick()
            enter(it)
        }
        // The later checks reuse this reference, so they rely on each edit changing this list in
        // place.
        val list = page.viewModel.subTypes.value!!
        // Each new sub-type goes to the top. Added as 餐饮, 交通, 购物 in that order, the list reads 购物,
        // 交通, 餐饮 with orders 0 to 2.
        assertEquals(listOf("购物" to 0, "交通" to 1, "餐饮" to 2), list.map { it.name to it.order })

        val rows = page.findViewById<RecyclerView>(R.id.rv_sub_expend)
        rows.getChildAt(0).findViewById<View>(R.id.tv_modify).performClick()
        enter("")
        assertEquals("请输入类别名称", ShadowToast.getTextOfLatestToast())
        enter("交通")
        assertEquals("此类别已存在", ShadowToast.getTextOfLatestToast())
        // A refused name leaves the dialog open for the next try.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        enter("服饰")
        assertEquals("服饰", list[0].name)

        rows.getChildAt(1).findViewById<View>(R.id.tv_delete).performClick()
        // Cancel in the confirm dialog keeps all three rows.
        latestDialog().withText("取消").performClick()
        assertEquals(3, list.size)
        rows.getChildAt(1).findViewById<View>(R.id.tv_delete).performClick()
        latestDialog().withText("删除").performClick()
        // Deleting the middle row renumbers the rest: 服饰 0, 餐饮 1.
        assertEquals(listOf("服饰" to 0, "餐饮" to 1), list.map { it.name to it.order })

        idle()
        val fragment = page.supportFragmentManager.fragments[0] as SubEditExpendFragment
        val drag = AccountTouchHelperCallback(fragment)
        // The drag is simulated by calling the touch-helper callback directly: onMove from row 0
        // to row 1, then clearView as the drag ends. Afterwards 餐饮 is 0 and 服饰 is 1.
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(0)!!, rows.findViewHolderForAdapterPosition(1)!!)
        drag.clearView(rows, rows.findViewHolderForAdapterPosition(1)!!)
        assertEquals(listOf("餐饮" to 0, "服饰" to 1), list.map { it.name to it.order })
    }

    @Test
    fun aNewSubTypeTakesTheHighestIdPlusOne() {
        val model = BaseSubEditViewModel(RuntimeEnvironment.getApplication())
        val list = arrayListOf(SubType().apply { id = 7 }, SubType().apply { id = 3; order = 1 })
        // With ids 7 and 3 present the new id is 8; with an empty list it is 1.
        assertEquals(8, model.createSubType("res", "新", 0, list).id)
        assertEquals(1, model.createSubType("res", "新", 0, ArrayList()).id)
    }
}
