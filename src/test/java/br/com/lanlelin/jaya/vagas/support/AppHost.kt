package br.com.lanlelin.jaya.vagas.support

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import br.com.lanlelin.jaya.vagas.LoadFeatureLambda
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Plays the part of Android's activity manager for the app under Robolectric: starts the
 * manifest's launcher, starts each activity the app asks for, finishes what the app finishes and
 * resumes what is below, delivers results, and lets the app's background work and main looper run.
 * Tests and the start command drive the app through it.
 */
class AppHost {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()

    val front: Activity? get() = stack.lastOrNull()?.get()

    init {
        // The app loads its Koin modules once per class loader (injectFeature is lazy), and
        // Robolectric keeps the class loader from one test to the next: load them again when a
        // later test's new container lacks them.
        if (GlobalContext.getOrNull()?.getOrNull<NetworkApi>() == null) LoadFeatureLambda()
    }

    /** Starts the launcher activity of the manifest, as tapping the app's icon does. */
    fun launch(intent: Intent? = null): AppHost {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        start(Intent(intent ?: main).setClassName(app, info.name))
        return pump(500)
    }

    /** Lets time pass: the main looper runs what is due and background threads get to finish. */
    fun pump(millis: Long): AppHost {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            manageActivities()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    private fun manageActivities() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: stack.mapNotNull { shadowOf(it.get()).nextStartedActivity }.firstOrNull() ?: break
            start(next)
        }
        var removed = false
        for (c in stack.toList()) {
            if (c.get().isFinishing || c.get().isDestroyed) {
                val index = stack.indexOf(c)
                val caller = stack.getOrNull(index - 1)?.get()
                val shadow = shadowOf(c.get())
                // Delivered only when the caller started it for a result.
                if (caller != null) runCatching { shadowOf(caller).receiveResult(c.get().intent, shadow.resultCode, shadow.resultIntent) }
                if (!c.get().isDestroyed) c.pause().stop().destroy()
                stack.remove(c)
                removed = true
            }
        }
        if (removed) stack.lastOrNull()?.let { if (!it.get().isDestroyed) it.restart().resume().visible() }
    }

    private fun start(intent: Intent) {
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: return
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name, true, app.classLoader) as Class<out Activity>
        val flags = intent.flags
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.toList().forEach { finishNow(it) }
        } else if (flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            val at = stack.indexOfFirst { it.get().javaClass == cls }
            if (at >= 0) stack.drop(at + 1).reversed().forEach { finishNow(it) }
            if (at >= 0 && flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) {
                val top = stack[at]
                top.newIntent(intent)
                if (!top.get().isFinishing) top.restart().resume()
                return
            }
            if (at >= 0) finishNow(stack[at])
        }
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        val controller = Robolectric.buildActivity(cls, intent)
        stack.add(controller)
        controller.setup()
    }

    private fun finishNow(c: ActivityController<out Activity>) {
        if (!c.get().isDestroyed) {
            c.get().finish()
            c.pause().stop().destroy()
        }
        stack.remove(c)
    }

    /** The windows on screen, bottom first: activities, then dialogs and pop-ups above them. */
    fun windows(): List<View> {
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        val global = wmg.getMethod("getInstance").invoke(null)
        val names = wmg.getMethod("getViewRootNames").invoke(global) as Array<*>
        return names.mapNotNull { wmg.getMethod("getRootView", String::class.java).invoke(global, it) as View? }
            .filter { it.isShown }
    }

    /** Every visible text on screen, top window first. */
    fun texts(): List<String> = windows().reversed().flatMap { collect(it) }

    private fun collect(v: View): List<String> {
        if (!v.isShown) return emptyList()
        val own = when {
            v is EditText -> listOf("[" + (v.text?.toString()?.ifEmpty { v.hint?.toString() ?: "" } ?: "") + "]")
            v is TextView && !v.text.isNullOrBlank() -> listOf(v.text.toString())
            else -> emptyList()
        }
        return own + if (v is ViewGroup) (0 until v.childCount).flatMap { collect(v.getChildAt(it)) } else emptyList()
    }

    /** The view with this id name (R.id) or showing this text, in the top-most window that has one. */
    fun find(target: String): View? {
        val id = app.resources.getIdentifier(target, "id", app.packageName)
        for (w in windows().reversed()) {
            val found = if (id != 0) w.findViewById<View>(id)?.takeIf { it.isShown } else null
            (found ?: findText(w, target))?.let { return it }
        }
        return null
    }

    private fun findText(v: View, text: String): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text?.toString()?.trim().equals(text, ignoreCase = true)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    fun tap(target: String): AppHost {
        var v: View? = find(target) ?: error("nothing to tap: $target; on screen: ${texts()}")
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: error("$target is not clickable")).performClick()
        return pump(300)
    }

    fun type(target: String, text: String): AppHost {
        val v = find(target) as? EditText ?: error("no field $target")
        v.requestFocus()
        v.setText(text)
        return pump(100)
    }

    /** The back key: to the top dialog when one is open, else to the front activity. */
    fun back(): AppHost {
        val top = windows().lastOrNull()
        if (top != null && top !== front?.window?.decorView) {
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        } else {
            @Suppress("DEPRECATION")
            front?.onBackPressed()
        }
        return pump(300)
    }

    /** Ends the app's process state between tests: activities, and the Koin container it started. */
    fun close() {
        stack.reversed().forEach { finishNow(it) }
        if (GlobalContext.getOrNull() != null) stopKoin()
    }
}
