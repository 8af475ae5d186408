package br.com.lanlelin.jaya.vagas.support

import android.graphics.Bitmap
import android.graphics.Canvas
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.asap.common.ZDPortalConfiguration
import com.zoho.desk.asap.livechat.ZDPortalLiveChat
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubs.chat.ChatServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command's driver (tools/start.sh): boots the app under Robolectric from its launcher,
 * against the API replacement, and plays the steps it reads from a file or standard input, printing
 * after each step the activity in front and the texts it shows. Steps, one a line:
 *   tap <id name or text>    type <id name> <text>    back    wait <ms>    print    shot <file.png>
 *   chat    opens the live chat (com.zoho.desk) from the front activity, against its API replacement
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppDriver {
    @Test
    fun drive() {
        val host = AppHost().launch()
        show(host, "start")
        val file = System.getProperty("driver.steps")
        val lines = if (file.isNullOrEmpty() || file == "-") generateSequence(::readLine) else File(file).readLines().asSequence()
        for (line in lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val word = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            try {
                when (word) {
                    "tap" -> host.tap(rest)
                    "type" -> host.type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "back" -> host.back()
                    "wait" -> host.pump(rest.toLongOrNull() ?: 1000)
                    "print" -> Unit
                    "shot" -> shot(host, File(rest.ifEmpty { "screen.png" }))
                    "chat" -> openLiveChat(host)
                    else -> println("?? unknown step: $line")
                }
            } catch (e: Throwable) {
                println("!! $line: ${e.message}")
            }
            show(host, line)
        }
        host.close()
    }

    private fun show(host: AppHost, step: String) {
        println("> $step")
        println("== ${host.front?.javaClass?.simpleName ?: "(no activity)"}")
        host.texts().forEach { println("   $it") }
    }

    /** What a caller of the live chat does (README): set up the portal, init, then show. */
    private fun openLiveChat(host: AppHost) {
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
        val view = host.windows().lastOrNull() ?: return
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (screenshot ${file.absolutePath})")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("driver.steps", args.firstOrNull() ?: "-")
            val result = JUnitCore.runClasses(AppDriver::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
