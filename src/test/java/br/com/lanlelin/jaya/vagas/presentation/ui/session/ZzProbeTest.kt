package br.com.lanlelin.jaya.vagas.presentation.ui.session

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer
import java.io.File

@RunWith(AppTestRunner::class)
class ZzProbeTest {
    private val host = AppHost()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    private fun p(tag: String) = println("$tag ${host.front?.javaClass?.simpleName} ${host.texts()}")

    @Test
    fun photo() {
        host.logIn("teste@example.com", "senha123")
        println("MIME " + MimeTypeMap.getSingleton().getMimeTypeFromExtension("png"))
        val cn = ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Pick")
        shadowOf(app.packageManager).addActivityIfNotPresent(cn)
        shadowOf(app.packageManager).addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_GET_CONTENT).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        host.tap("dashboardPhotoLayout"); p("DLG")
        host.tap("Escolher nova foto"); p("PERM")
        try { host.answerPermissions(true) } catch (e: Throwable) { println("PERMFAIL $e") }
        println("OUT " + host.outside)
        val dir = kotlin.io.path.createTempDirectory("gal").toFile()
        val f = File(dir, "minha.png")
        val bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SIZE " + f.length())
        host.returnResult(host.outside.last(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        host.pump(3000); p("AFTER")
        println("LOG " + ApiServer.current().requestLog())
        val img = host.find("photo") as android.widget.ImageView
        println("IMG " + img.drawable)
        // too big
        host.tap("dashboardPhotoLayout"); host.tap("Escolher nova foto")
        val big = File(dir, "grande.png"); big.writeBytes(ByteArray(2_100_000))
        host.returnResult(host.outside.last(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(big)))
        host.pump(1000); p("BIG")
    }

    @Test
    fun cards() {
        host.logIn("teste@example.com", "senha123")
        host.tap("Ver vaga").pump(2000); p("MATCH")
        host.back().pump(500); p("MATCHBACK")
        host.swipe("cardsViewPager")
        val vp = host.find("cardsViewPager") as androidx.viewpager2.widget.ViewPager2
        println("VP " + vp.currentItem + " w=" + vp.width + " " + vp.isShown)
        host.tap("Ver histórico completo").pump(2000); p("HIST")
        host.tap("Banco Horizonte").pump(2000); p("STATUS")
        host.back().pump(500); p("STATUSBACK")
        host.back().pump(500); p("HISTBACK")
        host.swipe("cardsViewPager")
        host.tap("Dicas para o primeiro emprego").pump(2000); p("TIP")
        host.back().pump(500); p("TIPBACK")
        println("LOG " + ApiServer.current().requestLog())
    }

    @Test
    fun terms() {
        host.logIn("termos@example.com", "senha123")
        host.pump(2000); p("TERMS")
        host.tap("termsLayout"); host.tap("alertOption1Button").pump(1500); p("ACCEPT")
        println("LOG " + ApiServer.current().requestLog())
    }

    @Test
    fun termsRefuse() {
        host.logIn("termos@example.com", "senha123")
        host.pump(2000)
        runCatching { com.google.firebase.FirebaseApp.initializeApp(app, com.google.firebase.FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("probe").setApiKey("probe").build()) }
        host.tap("alertOption2Button").pump(3000); p("REFUSE")
    }

    @Test
    fun expired() {
        host.logIn("teste@example.com", "senha123")
        ApiServer.expireAllTokens()
        host.swipe("cardsViewPager"); host.tap("Ver histórico completo").pump(2000); p("EXP")
        try { host.tap("alertOption1Button").pump(3000) } catch (e: Throwable) { println("EXPFAIL $e") }
        p("EXP2")
    }

    @Test
    fun shell() {
        host.logIn("teste@example.com", "senha123")
        host.tapTab("Busca"); host.tapTab("Vagas salvas"); println("CUR0 " + (host.front as SessionActivity).menuFragment!!.getCurrentItem()); host.back()
        val menu = (host.front as SessionActivity).menuFragment!!
        println("CUR1 " + menu.getCurrentItem())
        host.back(); println("CUR2 " + menu.getCurrentItem())
        app.sendBroadcast(Intent("onMessageReceived").putExtra("notificationType", "6").setPackage(app.packageName)); host.pump(500)
        println("BADGE " + menu.binding.bottomNavigationView.getItem(1))
        host.open(Intent(app, SessionActivity::class.java).putExtra("notificationType", "3").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)).pump(1000)
        println("CUR3 " + (host.front as SessionActivity).menuFragment?.getCurrentItem())
        host.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://jobboard.example/vagas/v1001/dev")).setClassName(app, SessionActivity::class.java.name).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)).pump(2000)
        println("CUR4 " + (host.front as SessionActivity).menuFragment?.getCurrentItem())
        host.tapTab("Início"); host.back(); println("FIN " + host.front + " " + host.front?.isFinishing)
    }
}
