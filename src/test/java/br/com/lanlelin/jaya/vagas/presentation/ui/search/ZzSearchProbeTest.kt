package br.com.lanlelin.jaya.vagas.presentation.ui.search

import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class ZzSearchProbeTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    private fun step(name: String, f: () -> Unit) {
        try { f() } catch (t: Throwable) { println("$name FAILED: $t"); t.printStackTrace(System.out) }
        println("$name " + host.front?.javaClass?.simpleName + " " + host.texts())
    }

    @Test
    fun probe() {
        step("P1") { host.launch().pump(2000) }
        step("P2") { host.tap("search_off_button").pump(1500) }
        step("P3") { host.tapTab("Busca").pump(1500) }
        step("P4") { host.type("roleEditText", "").pump(1500) }
        step("P5") { host.type("roleEditText", "Rec").pump(1500) }
        step("P6") { host.type("roleEditText", "Recep").pump(1000) }
        step("P6b") { host.tap("Recepcionista").pump(1000) }
        step("P6c") { host.type("localEditText", "Camp").pump(2000) }
        step("P6d") { host.tap("Campinas - SP").pump(1000) }
        step("P7") { host.tap("searchButton").pump(3000) }
        step("P8") { host.tap("Recepcionista PcD").pump(3000) }
        step("P9") { host.tap("detailsJobApplicationButton").pump(2000) }
        step("P10") { host.tap("ENTRAR").pump(1000) }
        step("P11") { host.logIn("teste@example.com", "senha123").pump(4000) }
        println("C11 " + host.composeTexts())
        println(ApiServer.current().requestLog())
    }
}
