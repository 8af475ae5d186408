package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOhTheDayDetailsActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiServer
import java.io.File
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import kotlin.io.path.createTempDirectory

@RunWith(AppTestRunner::class)
class DashboardFragmentTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    /**
     * Waits up to 10 s for all texts; on failure it prints what is on screen.
     */
    private fun shows(vararg texts: String) =
        assertTrue(host.texts().toString(), host.pumpUntil(10000) { host.texts().containsAll(texts.toList()) })

    @Test
    fun dashboardShowsNameCardsAndAsksToCompleteTheCv() {
        // The CV is marked incomplete so the prompt to fill it in shows.
        ApiServer.setCvCompleted("teste", false)
        host.logIn("teste@example.com", "senha123")
        // "4 vagas " is matched exactly, trailing space included.
        shows("Olá, Usuário!", "Vaga do dia", "Histórico de candidaturas", "4 vagas ")
        shows("Para conseguir se candidatar a vagas de emprego é necessário preencher seu currículo.", "PREENCHER CURRÍCULO")
    }

    @Test
    fun galleryPhotoIsUploadedAndShownUnlessOver2Mb() {
        // Something must answer the picker intent.
        host.installGallery()
        val pictures = createTempDirectory("DCIM").toFile()
        // 2,100,000 bytes is over 2 MB whether that means 2,000,000 or 2,097,152 bytes. The zero
        // bytes are no image: only the size is tested.
        val big = File(pictures, "grande.png").apply { writeBytes(ByteArray(2_100_000)) }
        val small = File(pictures, "perfil.png")
        // A real 24×24 PNG, far under the limit.
        small.outputStream().use { Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The permission is asked before the first pick only: the second pick does not answer it
        // again.
        host.logIn("teste@example.com", "senha123").tap("dashboardPhotoLayout").tap("Escolher nova foto").answerPermissions(true)
        // The last GET_CONTENT intent is taken, as other intents may have been sent after it.
        host.returnResult(host.outside.last { it.action == Intent.ACTION_GET_CONTENT }, Activity.RESULT_OK, Intent().setData(Uri.fromFile(big)))
        shows("Imagem incompatível", "O peso da imagem precisa ser menor ou igual a 2MB. Por favor, selecione uma imagem com peso menor.")
        host.tap("OK").tap("dashboardPhotoLayout").tap("Escolher nova foto")
        host.returnResult(host.outside.last { it.action == Intent.ACTION_GET_CONTENT }, Activity.RESULT_OK, Intent().setData(Uri.fromFile(small)))

        assertTrue(host.pumpUntil(10000) { "POST /v2/pt-BR/api_mobile_v2/editar_foto_perfil -> 200" in ApiServer.current().requestLog() })
        // The photo shows once its drawable is a loaded bitmap.
        assertTrue(host.pumpUntil(10000) { (host.find("photo") as ImageView).drawable is BitmapDrawable })
    }

    // A phone of today's size, for the list to show November's applications.
    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun historyCardOpensTheListByMonthAndAnApplicationsStatus() {
        host.logIn("teste@example.com", "senha123").swipe("cardsViewPager").tap("Ver histórico completo")
        // The months of the seeded applications of 2 and 38 days ago.
        val months = listOf(2L, 38L).map { LocalDate.now().minusDays(it).month.getDisplayName(TextStyle.FULL, Locale("pt", "BR")).replaceFirstChar(Char::uppercase) }
        shows(*months.toTypedArray(), "Desenvolvedor Back-end", "Seu currículo foi visualizado")
        // The toolbar shows its own title only, after a white up arrow.
        assertEquals(listOf("Histórico de candidaturas"), host.textsIn("toolbarHistoric"))
        // The icon must come from that resource, not just look alike.
        assertEquals(R.drawable.ic_arrow_white, shadowOf((host.find("toolbarHistoric") as Toolbar).navigationIcon).createdFromResId)
        // An application to a job that has expired since: its status, and its details as closed jobs show them.
        host.tap("Orbital Sistemas")
        shows("Status da candidatura", "Candidatura confirmada", "Currículo visualizado", "Anúncio encerrado")
        assertEquals(listOf("Status da candidatura"), host.textsIn("toolbarHistoricStatus"))
        // The title sits to the right of the picture, not under it.
        assertTrue(host.find("statusJobDetailsTitle")!!.left >= host.find("statusJobDetailsPictureLayout")!!.right)
        host.tap("statusJobDetailsLayout")
        shows("Liderança técnica de squad mobile.")
        // The details of a closed job are still fetched from the server.
        assertTrue(ApiServer.current().requestLog().contains("GET /v2/pt-BR/api_mobile_v2/vagas/1002 -> 200"))
        // Back on the status (past Google's dialog, if shown), a similar job's details; another
        // similar job's details take the place of the screens below, and back from them the list
        // (the second of that id, after the card's) shows its rows again.
        host.find("OK")?.let { host.tap("OK") }
        host.back().tap("Pleno - 2 vagas")
        shows("v1001")
        host.tap("Júnior/Trainee - 3 vagas")
        shows("v1003")
        host.back()
        // Waits for the list to rebuild its rows after the details close.
        assertTrue(host.texts().toString(), host.pumpUntil(10000) { host.textsIn("historicRecyclerView#2").contains("Orbital Sistemas") })
    }

    @Test
    fun tipCardOpensTheTipScreen() {
        // The server's tip changes with the day: the one the card shows.
        host.logIn("teste@example.com", "senha123").swipe("cardsViewPager").swipe("cardsViewPager")
        // The card is read first because the server's tip changes with the day.
        val tip = listOf("cardTipTitle", "cardTipReadingTimeText").map { (host.find(it) as TextView).text.toString() }
        host.tap(tip[0])
        assertTrue(host.pumpUntil(5000) { host.front is TipOhTheDayDetailsActivity })
        shows(*tip.toTypedArray())
        // The toolbar shows the screen's own title only.
        assertEquals(listOf("Dica do dia"), host.textsIn("toolbarTipOfTheDay"))
        // The ad slots: the ad stand-in has no fill, so they close.
        assertTrue(host.find("tipBannerView") == null && host.find("adLoadView") == null)
    }

    @Test
    fun matchCardOpensTheJobDetails() {
        // The server's match changes with the day: the job the card shows, its details above the dashboard.
        host.logIn("teste@example.com", "senha123")
        // The card's job is read first, since it changes with the day.
        val job = listOf("vacancyOtdRoleName", "vacancyOtdCompanyName").map { (host.find(it) as TextView).text.toString() }
        host.tap("Ver vaga")
        assertTrue(host.texts().toString(), host.pumpUntil(10000) { host.textsIn("searchDetailsLayout").containsAll(job + "Descrição") })
    }
}
