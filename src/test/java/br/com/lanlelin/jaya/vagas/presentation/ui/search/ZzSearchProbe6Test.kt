package br.com.lanlelin.jaya.vagas.presentation.ui.search

import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class ZzSearchProbe6Test {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    private fun step(name: String, f: () -> Unit) {
        try { f() } catch (t: Throwable) { println("$name FAILED: $t"); t.printStackTrace(System.out) }
        println("$name " + host.front?.javaClass?.simpleName + " " + host.texts().takeLast(16))
        println("L$name " + ApiServer.current().requestLog().takeLast(4))
    }

    @Test
    fun save() {
        step("W1") { host.logIn("teste@example.com", "senha123"); host.tap("OK") }
        step("W2") { host.tapTab("Busca").pump(500); host.type("roleEditText", "Vendedor").pump(300); host.tap("searchButton").pump(2500) }
        step("W3") { host.tap("notificationsSwitch").pump(2000) }
        step("W4") { host.tapTab("Vagas salvas").pump(1000) }
        step("W5") { host.tapTab("Busca").pump(1000); host.tap("notificationsSwitch").pump(2000) }
        step("W6") { host.tapTab("Vagas salvas").pump(1000) }
    }
}
