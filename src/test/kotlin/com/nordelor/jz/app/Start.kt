/*
 * Runs as a Robolectric test that opens one chosen screen, lists its visible texts and tries to
 * render it. start picks the activity class by simple name and builds it through setup. It then
 * drains the main looper so posted work runs. Finally it walks the decor view with printTexts and
 * draws it into a bitmap.
 */
package com.nordelor.jz.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nordelor.jz.app.ui.main.createledger.subedit.SubTypeEditActivity
import com.nordelor.libcoolmoney.ui.redpacket.gain.RedPacketGainedActivity
import com.nordelor.libcoolmoney.ui.redpacket.task.RedPacketTaskActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * README's start, not one of the tests: opens -Dactivity (RedPacketTaskActivity by default,
 * RedPacketGainedActivity with -Damount, or SubTypeEditActivity) through the manifest's App,
 * prints the texts its screen shows and saves target/ACTIVITY.png where native graphics load.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        // A name that matches none of the three classes makes first throw NoSuchElementException.
        val name = System.getProperty("activity") ?: "RedPacketTaskActivity"
        val activities = listOf(
            RedPacketTaskActivity::class.java,
            RedPacketGainedActivity::class.java,
            SubTypeEditActivity::class.java
        )
        @Suppress("UNCHECKED_CAST")
        val type = activities.first { it.simpleName == name } as Class<Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
            .putExtra(RedPacketGainedActivity.redPacketAmountKey, System.getProperty("amount") ?: "8.88")
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Drains queued main-looper tasks so the texts and drawing reflect updates posted during
        // creation.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.window.decorView
        println("== $name")
        printTexts(screen)
        // Drawing needs native graphics and a laid-out window. Any failure, such as a zero width
        // rejected by createBitmap, is printed instead of failing the run.
        try {
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            // The target directory must already exist, or opening the stream throws and lands in
            // the catch.
            File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("saved target/$name.png")
        } catch (e: Throwable) {
            println("no PNG: $e")
        }
    }

    private fun printTexts(view: View) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
