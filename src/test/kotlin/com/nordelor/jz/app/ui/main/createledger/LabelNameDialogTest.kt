/*
 * Tests LabelNameDialog's checks on the entered name and ClickDismissPopup's closing on a tap. The
 * dialog test drives the create button through the empty, taken and new-name cases. It then checks
 * that cancel closes a second dialog.
 */
package com.nordelor.jz.app.ui.main.createledger

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.nordelor.jz.app.R
import com.nordelor.jz.app.database.entity.LedgerLabel
import com.nordelor.jz.app.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LabelNameDialogTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun labelNameDialogRefusesEmptyAndTakenNamesAndPassesANewOne() {
        val dialog = LabelNameDialog(activity)
        dialog.labels = arrayListOf(LedgerLabel("工作"))
        var confirmed: String? = null
        dialog.onConfirm = { confirmed = it }
        dialog.show()
        val name = dialog.findViewById<EditText>(R.id.create_label_dlg_tv_name)
        val create = dialog.findViewById<View>(R.id.create_label_dlg_tv_create)
        create.performClick()
        assertEquals("请输入标签内容", ShadowToast.getTextOfLatestToast())
        name.setText("工作")
        create.performClick()
        assertEquals("此标签已存在", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // Sixty characters set in the field come back as fifty, so the field caps its length.
        name.setText("a".repeat(60))
        assertEquals(50, name.text.length)
        // The expected 出差 shows the space and the ! are removed before the name reaches onConfirm,
        // which then closes the dialog.
        name.setText("出 差!")
        create.performClick()
        assertEquals("出差", confirmed)
        assertFalse(dialog.isShowing)

        val cancelled = LabelNameDialog(activity)
        cancelled.show()
        cancelled.findViewById<View>(R.id.create_label_dlg_tv_cancel).performClick()
        assertFalse(cancelled.isShowing)
    }

    @Test
    fun popupClosesOnATapOnItsContent() {
        val popup = ClickDismissPopup(activity)
        var closed = false
        popup.dismissCallback = { closed = true }
        popup.showAsDropDown(activity.window.decorView)
        // The looper is drained after showing so posted work runs before the checks.
        idle()
        assertTrue(popup.isShowing)
        // A tap on the content must both close the popup and run dismissCallback.
        popup.contentView.performClick()
        assertFalse(popup.isShowing)
        assertTrue(closed)
    }
}
