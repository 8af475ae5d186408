package br.com.lanlelin.jaya.vagas.support

import android.app.Activity
import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import br.com.lanlelin.jaya.vagas.LoadFeatureLambda
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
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

    /** Intents the app sent to other apps (settings, store, browser, pickers), oldest first. */
    val outside = ArrayList<Intent>()

    init {
        // The app loads its Koin modules once per class loader (injectFeature is lazy), and
        // Robolectric keeps the class loader from one test to the next: load them again when a
        // later test's new container lacks them.
        if (GlobalContext.getOrNull()?.getOrNull<NetworkApi>() == null) LoadFeatureLambda()
        // WorkManager, as the manifest's androidx.startup entry sets it up at process start (which
        // Robolectric does not run): a new instance on this test's Application, since its static
        // instance would outlive the test. Robolectric's ApplicationInfo has no process name (Android
        // gives the package name), so it is named here, or WorkManager would not run work in-process.
        val work = Configuration.Builder().setDefaultProcessName(app.packageName).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, WorkManagerTaskExecutor(work.taskExecutor)))
        // Firebase, which a configured build starts from its google-services values: this build has
        // none, and the app cannot log out without a FirebaseApp (it deletes the push token). So one
        // pointing nowhere; its push tokens come from the registration stand-in of the manifest.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:0:android:0")
            .setProjectId("none").setApiKey("none").build())
    }

    /**
     * A phone with Google Play services: the services and the Play Store installed, signed with the
     * certificate the Play services client library checks them against (its own copy of it).
     */
    fun installPlayServices(): AppHost {
        val known = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza")
            .apply { isAccessible = true }.get(null) as Array<*>
        val certificate = known[0]!!.javaClass.superclass.getDeclaredMethod("zzc")
            .apply { isAccessible = true }.invoke(known[0]) as ByteArray
        for (name in listOf("com.google.android.gms", "com.android.vending")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                signatures = arrayOf(Signature(certificate))
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
            })
        }
        return this
    }

    /** A gallery app that picks images (ACTION_GET_CONTENT), as a phone has. */
    fun installGallery(): AppHost {
        val gallery = ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Pick")
        shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(app.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_GET_CONTENT).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        return this
    }

    /** Starts the launcher activity of the manifest, as tapping the app's icon does. */
    fun launch(intent: Intent? = null): AppHost {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        start(Intent(intent ?: main).setClassName(app, info.name))
        return pump(500)
    }

    /** Hands the app an intent from outside it (a link tapped in an e-mail or a browser), as Android routes it. */
    fun open(intent: Intent): AppHost {
        start(intent)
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
            val pending = ArrayList<Intent>()
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: stack.mapNotNull { shadowOf(it.get()).nextStartedActivity }.firstOrNull() ?: break
                pending.add(next)
            }
            if (pending.isEmpty()) break
            // Robolectric hands the started intents back newest first: start them in the order the app did.
            // One that clears the task drops those started before it, which Android never launches.
            val ordered = pending.reversed()
            val clear = ordered.indexOfLast { it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 }
            ordered.drop(maxOf(clear, 0)).forEach { start(it) }
        }
        var removed = false
        val top = stack.lastOrNull()
        for (c in stack.toList()) {
            if (c.get().isFinishing || c.get().isDestroyed) {
                val index = stack.indexOf(c)
                val caller = stack.getOrNull(index - 1)?.get()
                val shadow = shadowOf(c.get())
                // Delivered only when the caller started it for a result.
                if (caller != null) runCatching { shadowOf(caller).receiveResult(c.get().intent, shadow.resultCode, shadow.resultIntent?.let { marshalled(it) }) }
                if (!c.get().isDestroyed) c.pause().stop().destroy()
                stack.remove(c)
                removed = true
            }
        }
        // Only a new top comes back to the front: one finishing below the top leaves it as it is.
        if (removed) stack.lastOrNull()?.let { if (it !== top && !it.get().isDestroyed) it.restart().resume().visible() }
    }

    private fun start(intent: Intent) {
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
            ?: run { outside.add(intent); return }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name, true, app.classLoader) as Class<out Activity>
        val flags = intent.flags
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.toList().forEach { finishNow(it) }
        } else if (flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            val at = stack.indexOfFirst { it.get().javaClass == cls }
            if (at >= 0) stack.drop(at + 1).reversed().forEach { finishNow(it) }
            if (at >= 0 && flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) {
                deliverNewIntent(stack[at], intent)
                return
            }
            if (at >= 0) finishNow(stack[at])
        }
        // A singleTop activity already in front gets the intent through onNewIntent.
        val top = stack.lastOrNull()
        val singleTop = flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 ||
            app.packageManager.getActivityInfo(ComponentName(app, name), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
        if (top != null && singleTop && top.get().javaClass == cls && !top.get().isFinishing) {
            deliverNewIntent(top, intent)
            return
        }
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        val controller = Robolectric.buildActivity(cls, marshalled(intent))
        stack.add(controller)
        controller.setup()
    }

    /** As Android does: a resumed activity is paused around onNewIntent, a stopped one restarted after it. */
    private fun deliverNewIntent(c: ActivityController<out Activity>, intent: Intent) {
        val resumed = (c.get() as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
        if (resumed) c.pause()
        c.newIntent(intent)
        if (c.get().isFinishing) return
        if (resumed) c.resume() else c.restart().resume()
    }

    /** The intent as the receiving activity gets it: its extras travel through a Parcel, as between processes. */
    private fun marshalled(intent: Intent): Intent {
        val p = android.os.Parcel.obtain()
        return try {
            intent.writeToParcel(p, 0)
            p.setDataPosition(0)
            Intent.CREATOR.createFromParcel(p).also { it.setExtrasClassLoader(app.classLoader) }
        } finally {
            p.recycle()
        }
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
        val roots = names.mapNotNull { wmg.getMethod("getRootView", String::class.java).invoke(global, it) as View? }
            .filter { it.isShown }
        // Activities below the front one are covered, with their dialogs (which carry the activity's
        // window token); the front activity's own window lies below its dialogs and pop-ups.
        val covered = stack.dropLast(1).mapNotNull { it.get().window }
        val decors = covered.map { it.decorView }.toSet()
        val tokens = covered.mapNotNull { it.attributes.token }.toSet()
        return roots.filter { it !in decors && (it.layoutParams as? WindowManager.LayoutParams)?.token !in tokens }
            .sortedBy { if (it === front?.window?.decorView) 0 else 1 }
    }

    /** Every visible text on screen, top window first. */
    fun texts(): List<String> = windows().reversed().flatMap { collect(it) }

    /** The visible texts inside the view with this id name or text. */
    fun textsIn(target: String): List<String> = find(target)?.let { collect(it) } ?: emptyList()

    /**
     * Whether a finger could reach the view: shown, and not beside the screen (the pages of a pager
     * other than the current one, which are laid out to its sides). What lies below the fold of a
     * scrolling view counts as on screen.
     */
    private fun onScreen(v: View): Boolean {
        if (!v.isShown) return false
        val width = v.rootView.width.takeIf { it > 0 } ?: return true
        val x = IntArray(2).also { v.getLocationInWindow(it) }[0]
        return x < width && x + maxOf(v.width, 1) > 0
    }

    /** The views on screen in this window, in drawing-tree order. */
    private fun onScreenViews(v: View): List<View> = if (!onScreen(v)) emptyList() else
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { onScreenViews(g.getChildAt(it)) } } ?: emptyList())

    private fun collect(v: View): List<String> {
        if (!onScreen(v)) return emptyList()
        val own = when {
            v is EditText -> listOf("[" + (v.text?.toString()?.ifEmpty { v.hint?.toString() ?: "" } ?: "") + "]")
            v is TextView && !v.text.isNullOrBlank() -> listOf(v.text.toString())
            else -> emptyList()
        }
        return own + if (v is ViewGroup) (0 until v.childCount).flatMap { collect(v.getChildAt(it)) } else emptyList()
    }

    /**
     * The view on screen with this id name (R.id) or showing this text, in the top-most window that
     * has one; "name#n" is the n-th (from 1) view on screen with that id.
     */
    fun find(target: String): View? {
        val nth = target.substringAfterLast('#', "").toIntOrNull()
        val name = if (nth != null) target.substringBeforeLast('#') else target
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        for (w in windows().reversed()) {
            val views = onScreenViews(w)
            val found = if (id == 0) null else if (nth != null) views.filter { it.id == id }.getOrNull(nth - 1) else views.firstOrNull { it.id == id }
            (found ?: findText(w, target))?.let { return it }
        }
        return null
    }

    private fun findText(v: View, text: String): View? = onScreenViews(v)
        .firstOrNull { it is TextView && it.text?.toString()?.trim().equals(text, ignoreCase = true) }

    /** Taps the view (or, when no view shows it, the Compose element showing this text); a disabled one takes no tap. */
    fun tap(target: String): AppHost {
        var v: View? = find(target) ?: return runCatching { tapCompose(target) }
            .getOrElse { error("nothing to tap: $target; on screen: ${texts() + composeTexts()}") }
        while (v != null && !v.isClickable) {
            // A row of a list (a dialog's items, a spinner's drop-down) is tapped through its list.
            val list = v.parent as? android.widget.AdapterView<*>
            if (list != null) {
                val position = list.getPositionForView(v)
                list.performItemClick(v, position, list.getItemIdAtPosition(position))
                return pump(300)
            }
            v = v.parent as? View
        }
        val clickable = v ?: error("$target is not clickable")
        check(clickable.isEnabled) { "$target is disabled" }
        clickable.performClick()
        return pump(300)
    }

    /** The URL each WebView on screen loaded last, with the headers the app passed. */
    fun webPages(): List<String> = windows().reversed().flatMap { onScreenViews(it) }.filterIsInstance<android.webkit.WebView>()
        .map { shadowOf(it).lastLoadedUrl + " " + (shadowOf(it).lastAdditionalHttpHeaders ?: emptyMap<String, String>()) }

    fun type(target: String, text: String): AppHost {
        // A compound field (a layout around its input) takes the text in the input inside it.
        val v = find(target).let { it as? EditText ?: (it as? ViewGroup)?.let(::firstEditText) } ?: error("no field $target")
        v.requestFocus()
        v.setText(text)
        return pump(100)
    }

    /** The back key: to the top dialog when one is open, else to the front activity. */
    fun back(): AppHost {
        val top = windows().lastOrNull()
        val activity = front
        if (top != null && top !== activity?.window?.decorView) {
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        } else if (activity != null) {
            // The key reaches the activity's onKeyDown / onKeyUp, as on a phone in touch mode
            // (nothing focused takes it first); by default they lead to onBackPressed.
            val state = activity.window.decorView.keyDispatcherState
            KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity)
            KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(activity, state, activity)
        } else {
            @Suppress("DEPRECATION")
            front?.onBackPressed()
        }
        return pump(300)
    }

    /** The screen turns: the front activity is recreated from its saved state, as Android does. */
    fun rotate(): AppHost {
        stack.last().recreate()
        return pump(500)
    }

    /** Pumps until the condition holds or the time is up; returns whether it held. */
    fun pumpUntil(millis: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!condition()) {
            if (System.currentTimeMillis() > end) return false
            pump(100)
        }
        return true
    }

    /**
     * Logs in as a user does, from wherever the app is: launches it when nothing runs, taps
     * "Entrar" (tutorial, an off-session invite or the off-session home tab), fills the login
     * screen's e-mail and password (leaving the e-mail field sends the language check), taps its
     * button and pumps until the session screen is in front.
     */
    fun logIn(email: String, password: String): AppHost {
        fun at(name: String) = front?.javaClass?.simpleName == name
        if (front == null) launch()
        check(pumpUntil(20000) { at("TutorialActivity") || at("LoginActivity") || at("SessionActivity") }) { "no start screen: ${front?.javaClass?.simpleName} ${texts()}" }
        if (at("TutorialActivity")) tap("login_user_button")
        else if (!at("LoginActivity")) {
            // Off the session, the home tab invites to log in.
            if (find("loginUserButton") == null && find("Entrar") == null) tapTab("Início")
            tap(if (find("loginUserButton") != null) "loginUserButton" else "Entrar")
        }
        check(pumpUntil(5000) { at("LoginActivity") }) { "no login screen: ${texts()}" }
        type("userEditText", email)
        type("passwordEditText", password)
        check(pumpUntil(5000) { find("loginButton")?.isEnabled == true }) { "login button stays off: ${texts()}" }
        tap("loginButton")
        check(pumpUntil(20000) { at("SessionActivity") }) { "no session: ${front?.javaClass?.simpleName} ${texts()}" }
        return pump(1000)
    }

    /** The Home key: the front activity is paused and stopped, the task stays as it was. */
    fun home(): AppHost {
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        return pump(100)
    }

    /** A tap on a posted notification: Android starts the intent its content PendingIntent holds. */
    fun tapNotification(notification: Notification): AppHost {
        start(shadowOf(notification.contentIntent).savedIntent)
        return pump(500)
    }

    /** Taps the bottom bar's tab with this title, as a finger on it does. */
    fun tapTab(title: String): AppHost {
        // Where views overlap the one drawn last is on top, so the last bar found is the one a finger reaches.
        fun bar(v: View): AHBottomNavigation? = if (!v.isShown) null else v as? AHBottomNavigation
            ?: (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { bar(g.getChildAt(it)) } }
        val b = windows().reversed().firstNotNullOfOrNull { bar(it) } ?: error("no bottom bar; on screen: ${texts()}")
        val i = (0 until b.itemsCount).firstOrNull { b.getItem(it).getTitle(app) == title } ?: error("no tab $title; tabs: ${(0 until b.itemsCount).map { b.getItem(it).getTitle(app) }}")
        b.getViewAtPosition(i)!!.performClick()
        return pump(300)
    }

    private fun firstEditText(g: ViewGroup): EditText? = (0 until g.childCount).map { g.getChildAt(it) }
        .firstNotNullOfOrNull { it as? EditText ?: (it as? ViewGroup)?.let(::firstEditText) }

    /** A finger's press and release on the view, for views that act on touch rather than on click. */
    fun touch(target: String): AppHost {
        val v = find(target)?.let { it as? EditText ?: (it as? ViewGroup)?.let(::firstEditText) ?: it }
            ?: error("nothing to touch: $target; on screen: ${texts()}")
        val at = android.os.SystemClock.uptimeMillis()
        val x = v.width / 2f
        val y = v.height / 2f
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val e = android.view.MotionEvent.obtain(at, at + 50, action, x, y, 0)
            v.dispatchTouchEvent(e)
            e.recycle()
        }
        return pump(300)
    }

    /** Opens a drop-down field with a touch (unless its list is open) and taps the row showing this text. */
    fun pick(target: String, item: String): AppHost {
        if (windows().none { it !== front?.window?.decorView && findText(it, item) != null }) touch(target)
        for (w in windows().reversed()) {
            val row = findText(w, item) ?: continue
            var child: View = row
            while (child.parent !is android.widget.AdapterView<*>) child = child.parent as? View ?: break
            val list = child.parent as? android.widget.AdapterView<*> ?: continue
            val position = list.getPositionForView(child)
            list.performItemClick(child, position, list.getItemIdAtPosition(position))
            return pump(300)
        }
        error("no row $item in the list of $target; on screen: ${texts()}")
    }

    /** A finger's swipe to the next page of a pager (ViewPager2). */
    fun swipe(target: String): AppHost {
        val p = find(target) as? androidx.viewpager2.widget.ViewPager2 ?: error("no pager $target")
        // A flick over part of a page (the inner list's width, less than the pager's when it has
        // padding): the pager settles on the next page, as under a finger.
        val page = p.getChildAt(0)?.width?.takeIf { it > 0 } ?: p.width
        p.beginFakeDrag()
        repeat(10) { p.fakeDragBy(-page * 0.4f / 10f); pump(20) }
        p.endFakeDrag()
        return pump(500)
    }

    /** Sets the open date picker dialog to this date (month 1-12) and confirms it. */
    fun pickDate(year: Int, month: Int, day: Int): AppHost {
        fun picker(v: View): android.widget.DatePicker? = v as? android.widget.DatePicker
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
        val w = windows().reversed().firstOrNull { picker(it) != null } ?: error("no date picker; on screen: ${texts()}")
        picker(w)!!.updateDate(year, month - 1, day)
        w.findViewById<View>(android.R.id.button1)!!.performClick()
        return pump(300)
    }

    /** The user answers the permission prompt of the front activity: allows or denies what it asked for. */
    fun answerPermissions(allow: Boolean): AppHost {
        val a = front ?: error("no activity")
        val asked = shadowOf(a).lastRequestedPermission ?: error("no permission prompt")
        if (allow) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val results = IntArray(asked.requestedPermissions.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results)
        return pump(300)
    }

    /** The outside app that got this intent (a picker) finishes with a result, which Android hands to the front activity. */
    fun returnResult(request: Intent, resultCode: Int, data: Intent?): AppHost {
        shadowOf(front ?: error("no activity")).receiveResult(request, resultCode, data)
        return pump(300)
    }

    /** A long press on the view with this id name or text (or the nearest long-clickable parent). */
    fun longPress(target: String): AppHost {
        var v: View? = find(target) ?: error("nothing to press: $target; on screen: ${texts()}")
        while (v != null && !v.isLongClickable) v = v.parent as? View
        (v ?: error("$target is not long-clickable")).performLongClick()
        return pump(300)
    }

    /** Taps [target] to tick the check box [box], and checks that the ticked box draws otherwise than the empty one. */
    fun tick(target: String, box: String): AppHost {
        val view = find(box) as? ImageView ?: error("no check box $box")
        val unticked = view.drawable.current
        tap(target)
        check(view.drawable.current !== unticked) { "$box draws the same once ticked" }
        return this
    }

    /** A finger's drag down a list or a scrolling form, screen after screen, to its end. */
    fun scrollDown(target: String): AppHost {
        val list = find(target) ?: error("no list $target")
        repeat(30) { list.scrollBy(0, maxOf(list.height, 100)); pump(50) }
        return pump(300)
    }

    /** The Compose nodes on screen as accessibility sees them (merged semantics), top window first. */
    private fun composeNodes(): List<SemanticsNode> {
        fun roots(v: View): List<ViewRootForTest> = listOfNotNull(v as? ViewRootForTest) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return windows().reversed().flatMap { roots(it) }.flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Every text of the Compose content on screen (texts and field values), read through its semantics. */
    fun composeTexts(): List<String> = composeNodes().flatMap { n ->
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }

    /** Taps the Compose element showing this text or described by it, through its click action. */
    fun tapCompose(text: String): AppHost {
        fun shows(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.trim().equals(text, true) } == true ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.equals(text, true) } == true
        var n: SemanticsNode? = composeNodes().firstOrNull { shows(it) } ?: error("nothing to tap: $text; on screen: ${composeTexts()}")
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        (n ?: error("$text is not clickable")).config[SemanticsActions.OnClick].action?.invoke()
        return pump(300)
    }

    /** Ends the app's process state between tests: activities, and the Koin container it started. */
    fun close() {
        stack.reversed().forEach { finishNow(it) }
        if (GlobalContext.getOrNull() != null) stopKoin()
    }
}
