/*
 * Runs the app under Robolectric from its launcher intent and prints a tree of the visible views
 * with their resource names and texts. Each name in the taps property is turned into a view id and
 * looked up in a showing dialog first, then in the activity. The view is clicked and the looper
 * gets two seconds. If the click started an activity, that intent is built and becomes the screen
 * printed next.
 */
package com.quadalia

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The start, not a test: starts the app from its launcher activity as Android does and prints what
 * the screen shows. -Dtaps=id,id,... taps those views in turn, follows the activity a tap starts and
 * prints the screen after each tap.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        show(activity)
        for (name in System.getProperty("taps", "").split(',').filter { it.isNotBlank() }) {
            val id = app.resources.getIdentifier(name.trim(), "id", app.packageName)
            // A showing dialog is searched before the activity. An unknown name gives id 0 and no
            // view, and the !! below fails there.
            val view = roots(activity).firstNotNullOfOrNull { it.findViewById<View>(id) }
            println("> tap $name")
            view!!.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The earlier activity is left as it is, not finished or destroyed.
            shadowOf(activity).nextStartedActivity?.let { activity = launch(it) }
            show(activity)
        }
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    private fun roots(activity: Activity): List<View> {
        // Only the latest dialog is seen, and only while it is showing.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return listOfNotNull(dialog?.window?.decorView, activity.window.decorView)
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}" + if (activity.isFinishing) " (finishing)" else "")
        // Reversed, so the activity prints before the dialog above it.
        roots(activity).reversed().forEach { print(it, "") }
    }

    private fun print(view: View, indent: String) {
        // Hidden or off-screen views are skipped together with their children.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        // Ids whose top byte is 0x7f belong to the app's own resources. Framework and generated
        // ids get no name.
        val id = if (view.id ushr 24 == 0x7f) "#" + view.resources.getResourceEntryName(view.id) else ""
        // Falls back to the content description, then to a progress bar's value.
        val text = (view as? TextView)?.text ?: view.contentDescription ?: (view as? ProgressBar)?.progress?.toString()
        if (id.isNotEmpty() || !text.isNullOrEmpty()) {
            println("$indent${view.javaClass.simpleName} $id ${if (text.isNullOrEmpty()) "" else "\"$text\""}")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
