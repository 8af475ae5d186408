package br.com.lanlelin.jaya.vagas.presentation.ui.search

import android.content.Intent
import android.net.Uri
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class ZzSearchProbe3Test {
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
    fun offLinks() {
        step("R1") { host.launch().pump(2000) }
        step("R2") { host.tap("search_off_button").pump(1500) }
        step("R3") { host.tap("PcD").pump(2500) }
        step("R4") { host.back().pump(1000) }
        step("R5") { host.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://jobsite.example/vagas/v1023/recepcionista")).setPackage("br.com.lanlelin.jaya.vagas")).pump(3000) }
        step("R6") { host.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://jobsite.example/vagas-de-vendedor")).setPackage("br.com.lanlelin.jaya.vagas")).pump(3000) }
    }

    @Test
    fun onApply() {
        step("S1") { host.logIn("teste@example.com", "senha123") }
        step("S2") { host.tapTab("Busca").pump(1500) }
        step("S3") { host.type("roleEditText", "Designer").pump(500) }
        step("S4") { host.tap("searchButton").pump(3000) }
        step("S5") { host.tap("Designer Gráfico").pump(3000) }
        step("S6") { host.tap("detailsJobApplicationButton").pump(3000) }
        println("C6 " + host.composeTexts())
        step("S7") { host.tapCompose("FECHAR").pump(1000) }
        step("S8") { host.tap("detailsToolbarShare").pump(1000) }
        println("OUT " + host.outside.map { it.toString() + " " + it.extras?.keySet()?.map { k -> k + "=" + it.extras?.get(k) } })
        step("S9") { host.back().pump(1000); host.back().pump(1000) }
        step("S10") { host.tapTab("Vagas salvas").pump(2000) }
        step("S11") { host.tap("Analista de Dados").pump(3000) }
        step("S12") { host.back().pump(1000) }
        step("S13") { host.longPress("Analista de Dados").pump(500) }
        step("S14") { host.tap("Excluir").pump(2000) }
    }
}
