package br.com.lanlelin.jaya.vagas.presentation.ui.splash

import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class SplashActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    @Test
    fun launchReachesTheTutorialWhenLoggedOut() {
        host.launch().pump(3000)
        println(ApiServer.current().requestLog())
        println(host.texts())
        assertEquals(TutorialActivity::class.java, host.front?.javaClass)
    }
}
