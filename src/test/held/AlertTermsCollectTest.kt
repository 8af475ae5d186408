package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect

import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class AlertTermsCollectTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    @Test
    fun acceptingTheNewTermsSendsTheAcceptance() {
        host.logIn("termos@example.com", "senha123")
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Termos de uso atualizados", "ACEITAR", "RECUSAR")))
        host.tap("termsLayout").tap("ACEITAR").pump(1000)
        assertTrue(ApiServer.current().requestLog().contains("PATCH /v3/pt-BR/api_mobile_v3/usuarios/104 -> 200"))
        assertFalse(host.texts().contains("Termos de uso atualizados"))
        assertTrue(GlobalContext.get().get<SessionManager>().isLogged())
    }

    @Test
    fun refusingTheNewTermsLogsOut() {
        host.logIn("termos@example.com", "senha123").tap("RECUSAR").pump(2000)
        assertFalse(GlobalContext.get().get<SessionManager>().isLogged())
        // Back at the start, without a session: the off-session home.
        assertTrue(host.texts().toString(), host.front is SessionActivity && host.texts().contains("Busque por cargo ou palavra-chave"))
    }
}
