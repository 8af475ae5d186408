package br.com.lanlelin.jaya.vagas.presentation.ui.search

import android.view.View
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class ZzSearchProbe2Test {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    private fun step(name: String, f: () -> Unit) {
        try { f() } catch (t: Throwable) { println("$name FAILED: $t"); t.printStackTrace(System.out) }
        println("$name " + host.front?.javaClass?.simpleName + " " + host.texts())
        println("L$name " + ApiServer.current().requestLog().takeLast(6))
    }

    @Test
    fun probe() {
        step("Q1") { host.logIn("teste@example.com", "senha123") }
        step("Q2") { host.tapTab("Busca").pump(1500) }
        step("Q3") { host.type("roleEditText", "Desenvolvedor").pump(1500) }
        step("Q4") { host.tap("searchButton").pump(3000) }
        step("Q5") { host.scrollDown("searchResultsJobsRecyclerView").pump(2000) }
        step("Q6") { host.tap("searchResultsToolbarFilterMenuItem").pump(1500) }
        step("Q7") { (host.find("Home office")!!.parent as View).findViewById<View>(R.id.filterListItemSelector)!!.performClick(); host.pump(300) }
        val fa = host.front!!
        step("Q8") { host.tap("filterApplyButton").pump(3000) }
        println("RES " + org.robolectric.Shadows.shadowOf(fa).resultCode + " " + org.robolectric.Shadows.shadowOf(fa).resultIntent?.getParcelableExtra<br.com.lanlelin.jaya.vagas.datasource.model.Filter>("searchResultsBundleFilter")?.getLocalsIds())
        step("Q9") { host.tap("notificationsSwitch").pump(2000) }
        step("Q10") { host.tap("notificationsSwitch").pump(2000) }
        step("Q11") { host.tapTab("Vagas salvas").pump(2000) }
        step("Q12") { host.longPress("Analista de Dados").pump(500) }
    }
}
