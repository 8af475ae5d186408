package br.com.lanlelin.jaya.vagas.presentation.ui.search

import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class ZzSearchProbe5Test {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    private fun step(name: String, f: () -> Unit) {
        try { f() } catch (t: Throwable) { println("$name FAILED: $t"); t.printStackTrace(System.out) }
        println("$name " + host.front?.javaClass?.simpleName + " " + host.texts().take(60))
        println("L$name " + ApiServer.current().requestLog().takeLast(4))
    }

    @Test
    fun closed() {
        step("V1") { host.logIn("teste@example.com", "senha123"); host.tap("OK") }
        step("V2") { host.tap("Ver vaga").pump(3000) }
        step("V3") { host.back().pump(1000) }
        step("V4") { host.tap("Ver histórico completo").pump(3000) }
        step("V5") { host.tap("Orbital Sistemas").pump(3000) }
        step("V6") { host.tap("statusJobDetailsLayout").pump(3000) }
    }
}
