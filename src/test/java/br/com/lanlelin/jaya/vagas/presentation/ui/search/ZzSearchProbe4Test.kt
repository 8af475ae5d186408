package br.com.lanlelin.jaya.vagas.presentation.ui.search

import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class ZzSearchProbe4Test {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    private fun step(name: String, f: () -> Unit) {
        try { f() } catch (t: Throwable) { println("$name FAILED: $t"); t.printStackTrace(System.out) }
        println("$name " + host.front?.javaClass?.simpleName + " " + host.texts().takeLast(45))
        println("C$name " + host.composeTexts())
        println("L$name " + ApiServer.current().requestLog().takeLast(4))
    }

    @Test
    fun apply() {
        step("T1") { host.logIn("teste@example.com", "senha123") }
        step("T1b") { host.tap("OK") }
        step("T2") { host.tapTab("Busca").pump(1500) }
        step("T3") { host.type("roleEditText", "Desenvolvedor Android").pump(500) }
        step("T4") { host.tap("searchButton").pump(3000) }
        step("T5") { host.tap("Acme Tecnologia").pump(3000) }
        step("T6") { host.tap("detailsToolbarShare").pump(1000) }
        println("OUT " + host.outside.map { it.toString() + " " + it.extras?.keySet()?.map { k -> k + "=" + it.extras?.get(k) } })
        step("T7") { host.tap("detailsJobApplicationButton").pump(3000) }
        step("T8") { host.tapCompose("VOLTAR PARA AS VAGAS").pump(2000) }
        step("T9") { host.tap("Acme Tecnologia").pump(3000) }
        step("T10") { host.back().pump(1000) }
        step("T11") { host.scrollDown("searchResultsJobsRecyclerView").pump(1000) }
    }

    @Test
    fun unloggedThenLogin() {
        step("U1") { host.launch().pump(2000); host.tap("search_off_button").pump(1500); host.tapTab("Busca").pump(1000) }
        step("U2") { host.type("roleEditText", "Desenvolvedor Android").pump(500); host.tap("searchButton").pump(3000) }
        step("U3") { host.scrollDown("searchResultsJobsRecyclerView").pump(1000) }
        step("U4") { host.tap("Banco Horizonte").pump(3000) }
        step("U5") { host.tap("detailsJobApplicationButton").pump(1000); host.tap("ENTRAR").pump(1000) }
        step("U6") { host.logIn("teste@example.com", "senha123") }
        step("U7") { host.pump(3000) }
    }
}
