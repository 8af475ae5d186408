/*
 * Tests account deletion from Settings, Gerenciar conta, Excluir conta. The info and solicitation
 * screens show their own toolbar titles, and nothing is sent until every checklist row is ticked.
 * One DELETE then ends the session, and "Entendi" lands on SessionActivity. A deletion already
 * requested opens the in-progress screen. A request made elsewhere meanwhile ends in "Exclusão em
 * andamento" with the session kept, and expired tokens give an error alert. deletions reads the
 * ApiServer request log, which reset clears after each test.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.AccountDeletionInProgressActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.AccountDeletionSolicitationActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.DeleteAccountInfoActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class AccountManagementFragmentTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    /**
     * Logs in and walks the menus, then pumps 1500 ms for the screen chosen from the server's
     * answer.
     */
    private fun deleteAccountRow() =
        host.logIn("teste@example.com", "senha123").tapTab("Configurações").tap("Gerenciar conta").tap("Excluir conta").pump(1500)

    /**
     * Counts only DELETE lines that contain "usuarios".
     */
    private fun deletions() = ApiServer.current().requestLog().filter { it.startsWith("DELETE") && it.contains("usuarios") }

    /** Ticks every row of the checklist as a finger does (on its box, or on its row), scrolling the list to reach the last ones. */
    private fun tickAllBoxes(byRow: Boolean = false): Int {
        val list = host.find("accountDeletionRecycleView") as RecyclerView
        val ticked = HashSet<Int>()
        // Three passes. Each clicks the rows on screen not yet ticked, then scrolls one list
        // height and pumps 200 ms so further rows get bound.
        repeat(3) {
            for (i in 0 until list.childCount) {
                val row = list.getChildAt(i)
                // HashSet.add returns false for a position already seen, so a row still on screen
                // after a scroll is not clicked a second time.
                if (ticked.add(list.getChildAdapterPosition(row))) {
                    // Walks down through first children from the row until it meets an ImageView;
                    // first throws when there is none.
                    val box = generateSequence(row) { (it as? ViewGroup)?.getChildAt(0) }.first { it is ImageView } as ImageView
                    // Drawable.current is the drawable showing now; after the click it must be a
                    // different object.
                    val unticked = box.drawable.current
                    (if (byRow) box.parent as View else box).performClick()
                    assertNotSame(unticked, box.drawable.current)
                }
            }
            list.scrollBy(0, list.height)
            host.pump(200)
        }
        return ticked.size
    }

    @Test
    fun deletingTheAccountLogsOutToTheOffSessionScreen() {
        deleteAccountRow()
        assertTrue(host.texts().toString(), host.front is DeleteAccountInfoActivity)
        // The toolbar shows the screen's own title only.
        assertEquals(listOf("Excluir conta"), host.textsIn("accountManagementToolbar"))
        host.tap("Continuar")
        assertTrue(host.front is AccountDeletionSolicitationActivity)
        assertEquals(listOf("Excluir conta"), host.textsIn("accountManagementToolbar"))

        host.tap("Excluir minha conta")
        // The first tap, with no box ticked, sends no DELETE.
        assertTrue(deletions().isEmpty())
        // The checklist has four rows, ticked here by row.
        assertEquals(4, tickAllBoxes(byRow = true))
        host.tap("Excluir minha conta").pump(1500)
        // Exactly one DELETE once every row is ticked.
        assertEquals(1, deletions().size)
        assertTrue(host.texts().toString(), host.texts().contains("Solicitação enviada"))
        // The session has already ended while the confirmation shows, before "Entendi" is tapped.
        assertFalse(GlobalContext.get().get<SessionManager>().isLogged())

        host.tap("Entendi")
        assertTrue(host.pumpUntil(10000) { host.front is SessionActivity })
        assertFalse(GlobalContext.get().get<SessionManager>().isLogged())
    }

    @Test
    fun aDeletionInProgressOrAFailedCheckKeepsTheAccount() {
        // The ApiServer is set to report a deletion already requested for user "teste".
        ApiServer.setDeletionRequested("teste", true)
        deleteAccountRow()
        assertTrue(host.texts().toString(), host.front is AccountDeletionInProgressActivity)
        assertTrue(host.texts().contains("Sua solicitação de exclusão de conta está em andamento"))
        assertEquals(listOf("Excluir conta"), host.textsIn("accountManagementToolbar"))
        host.back()

        // Asked for again while the solicitation screen is open (another device): the server refuses.
        ApiServer.setDeletionRequested("teste", false)
        host.tap("Excluir conta").pump(1500).tap("Continuar")
        ApiServer.setDeletionRequested("teste", true)
        // Ticked on the boxes this time.
        tickAllBoxes()
        host.tap("Excluir minha conta").pump(1500)
        assertTrue(host.texts().contains("Exclusão em andamento"))
        host.tap("Entendi")
        assertTrue(host.front is SessionActivity)
        // The refused deletion keeps the session.
        assertTrue(GlobalContext.get().get<SessionManager>().isLogged())

        // With every token expired, tapping Excluir conta stays on SessionActivity and shows the
        // error alert.
        ApiServer.expireAllTokens()
        host.tap("Excluir conta").pump(1500)
        assertTrue(host.front is SessionActivity)
        assertTrue(host.texts().contains("Não foi possível excluir sua conta"))
    }
}
