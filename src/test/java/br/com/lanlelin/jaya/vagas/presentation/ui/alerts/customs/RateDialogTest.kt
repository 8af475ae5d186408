/*
 * Tests the rating prompt. launch_times is preset to 4 in the "dialog_rate" preferences, so the
 * next login must show the prompt with its three buttons. "Avaliar agora" must open the store page
 * for the app's package, close the prompt and set rta_opt_out.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs

import android.content.Context
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class RateDialogTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    @Test
    fun theFifthSessionStartAsksForARatingAndRatingOpensTheStore() {
        // The session screen was opened four times before.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("dialog_rate", Context.MODE_PRIVATE)
        // commit writes synchronously, so the count is in place before logIn runs.
        prefs.edit().putInt("launch_times", 4).commit()

        host.logIn("teste@example.com", "senha123")
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Está gostando do aplicativo?", "Avaliar agora", "Não, obrigado", "Mais tarde")))
        host.tap("Avaliar agora")
        // outside holds the intents sent out of the app; the last one carries the store link.
        assertEquals("market://details?id=br.com.lanlelin.jaya.vagas", host.outside.last().dataString)
        assertFalse(host.texts().contains("Está gostando do aplicativo?"))
        assertTrue(prefs.getBoolean("rta_opt_out", false))
    }
}
