/*
 * Walks the tutorial. From a launch it waits for TutorialActivity, swipes the pager forward two
 * pages, and opens the register and login screens, backing out of each. It then searches without
 * logging in, which must reach SessionActivity.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import androidx.viewpager2.widget.ViewPager2
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class TutorialActivityTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    @Test
    fun pagesThenRegisterLoginAndSearchWithoutLogin() {
        host.launch()
        // The launch goes through the splash first, so the wait here is up to 20 s.
        assertTrue(host.pumpUntil(20000) { host.front is TutorialActivity })
        assertTrue(host.texts().contains("Encontre vagas de emprego perto de você"))
        // Held directly so that currentItem can be checked after each swipe; each swipe moves one
        // page, 0 to 1 to 2.
        val pager = host.find("tutorialViewPager") as ViewPager2
        host.swipe("tutorialViewPager")
        assertEquals(1, pager.currentItem)
        host.swipe("tutorialViewPager")
        assertEquals(2, pager.currentItem)

        host.tap("Cadastre-se")
        assertEquals(RegisterActivity::class.java, host.front?.javaClass)
        host.back()
        host.tap("Entrar")
        assertEquals(LoginActivity::class.java, host.front?.javaClass)
        host.back()
        // Backing out of login returns to the tutorial, which stayed beneath both screens.
        assertEquals(TutorialActivity::class.java, host.front?.javaClass)
        host.tap("Buscar vagas")
        assertTrue(host.pumpUntil(5000) { host.front is SessionActivity })
    }
}
