package br.com.lanlelin.jaya.vagas.support

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.asap.common.ZDPortalConfiguration
import com.zoho.desk.asap.livechat.ZDPortalLiveChat
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.chat.ChatServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command's driver (tools/start.sh): boots the app under Robolectric from its launcher,
 * against the API replacement, and plays the steps it reads from a file or standard input, printing
 * after each step the activity in front, the texts it shows (views and Compose), the pages its
 * WebViews loaded, a toast the step showed and the intents it sent outside the app. The device is a
 * phone with Google Play services and a gallery. Steps, one a line (README.md lists them):
 *   tap <id name, id name#n or text>    type <id name> <text>    touch <target>    hold <target>
 *   tab <title>    swipe <pager id>    scroll <list id>    pick <field id> <row text>    date <yyyy-mm-dd>
 *   allow    deny    file <path>    back    wait <ms>    print    shot <file.png>
 *   chat    opens the live chat (com.zoho.desk) from the front activity, against its API replacement
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppDriver {
    @Test
    fun drive() {
        val host = AppHost().installPlayServices().installGallery().launch()
        show(host, "start", 0, 0)
        val file = System.getProperty("driver.steps")
        // No file, or "-", reads the steps from standard input until it ends.
        val lines = if (file.isNullOrEmpty() || file == "-") generateSequence(::readLine) else File(file).readLines().asSequence()
        // Blank lines and lines starting with "#" are skipped, so a steps file can carry notes.
        for (line in lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val word = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            // Counted before the step, so show prints only the toast and outside intents this step
            // caused.
            val toasts = ShadowToast.shownToastCount()
            val sent = host.outside.size
            try {
                when (word) {
                    "tap" -> host.tap(rest)
                    "type" -> host.type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "touch" -> host.touch(rest)
                    "hold" -> host.longPress(rest)
                    "tab" -> host.tapTab(rest)
                    "swipe" -> host.swipe(rest)
                    "scroll" -> host.scrollDown(rest)
                    "pick" -> host.pick(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "date" -> rest.split('-').map { it.toInt() }.let { (y, m, d) -> host.pickDate(y, m, d) }
                    "allow", "deny" -> host.answerPermissions(word == "allow")
                    // The picker the app opened returns the file, as a gallery or a file manager does.
                    "file" -> host.returnResult(host.outside.last(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(rest).absoluteFile)))
                    "back" -> host.back()
                    "wait" -> host.pump(rest.toLongOrNull() ?: 1000)
                    "print" -> Unit
                    "shot" -> shot(host, File(rest.ifEmpty { "screen.png" }))
                    "chat" -> openLiveChat(host)
                    else -> println("?? unknown step: $line")
                }
            } catch (e: Throwable) {
                // A failing step is printed and the run goes on; the screen after it is still
                // shown.
                println("!! $line: ${e.message}")
            }
            show(host, line, toasts, sent)
        }
        host.close()
    }

    private fun show(host: AppHost, step: String, toasts: Int, sent: Int) {
        println("> $step")
        println("== ${host.front?.javaClass?.simpleName ?: "(no activity)"}")
        (host.texts() + host.composeTexts()).forEach { println("   $it") }
        host.webPages().forEach { println("   web: $it") }
        if (ShadowToast.shownToastCount() > toasts) println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        host.outside.drop(sent).forEach { i ->
            val inner = i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let { " (${it.action} ${it.data ?: it.type ?: ""})" } ?: ""
            println("   outside: ${i.action} ${i.data ?: ""}$inner")
        }
    }

    /** What a caller of the live chat does (README): set up the portal, init, then show. */
    private fun openLiveChat(host: AppHost) {
        // The chat replacement is started once per run, and only when no URL for it was given.
        if (System.getProperty("zoho.chat.url") == null) {
            System.setProperty("zoho.chat.url", ChatServer.start(0).baseUrl())
        }
        val app = RuntimeEnvironment.getApplication()
        ZohoDeskPortalSDK.getInstance(app).initDesk(700100L, "vagas-asap", ZohoDeskPortalSDK.DataCenter.US)
        ZDPortalConfiguration.setLanguage("pt")
        ZDPortalLiveChat.init(app)
        ZDPortalLiveChat.show(host.front)
        host.pump(2000)
    }

    private fun shot(host: AppHost, file: File) {
        // The top window, so an open dialog is what gets captured. With nothing shown, no file is
        // written.
        val view = host.windows().lastOrNull() ?: return
        // At least 1×1, since createBitmap rejects a zero size, as for a window not yet laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (screenshot ${file.absolutePath})")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // No argument means standard input.
            System.setProperty("driver.steps", args.firstOrNull() ?: "-")
            val result = JUnitCore.runClasses(AppDriver::class.java)
            result.failures.forEach { println(it.trace) }
            // The exit code is 1 when drive failed, so a calling script can tell.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
