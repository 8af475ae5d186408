/*
 * Exercises the search screen's role and place suggestions end to end under Robolectric, driving
 * the app through AppHost against the ApiServer replacement and reading that server's request log.
 * Every test except the migration one reaches the search tab logged out through
 * openSearchLoggedOut. tearDown closes the host and resets the server, so no activities or
 * recorded requests carry from one test to the next. The migration test skips the UI: it writes a
 * version-2 database file by hand and opens it through Room with MIGRATION_2_3.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.search

import android.content.Context
import android.net.ConnectivityManager
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import br.com.lanlelin.jaya.vagas.datasource.database.AppDatabase
import br.com.lanlelin.jaya.vagas.datasource.database.MIGRATION_2_3
import br.com.lanlelin.jaya.vagas.datasource.database.Role.Role
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class SearchAutoCompleteFragmentTest {
    private val host = AppHost()
    private val api = ApiServer.current()

    @After
    fun tearDown() {
        host.close()
        api.reset()
    }

    /**
     * Launches from the manifest's launcher, waits up to 10 s for search_off_button, taps it, then
     * opens the "Busca" tab; check fails the test at once if the button never shows.
     */
    private fun openSearchLoggedOut() {
        host.launch()
        check(host.pumpUntil(10000) { host.find("search_off_button") != null })
        host.tap("search_off_button").pump(1000).tapTab("Busca")
    }

    @Test
    fun aRolesTableOfTheSecondVersionIsMigratedAndTakesRolesAgain() {
        val app = RuntimeEnvironment.getApplication()
        // A helper at schema version 2 that holds only the two tables created here, so Room later
        // finds an existing file at version 2 rather than an empty one, and upgrades it through
        // the migration added below.
        val version2 = SupportSQLiteOpenHelper.Configuration.builder(app).name("roles-v2.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(2) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE local (value TEXT NOT NULL PRIMARY KEY)")
                    db.execSQL("CREATE TABLE recent_search (role TEXT NOT NULL, local TEXT NOT NULL, updateDate INTEGER NOT NULL, PRIMARY KEY(role))")
                }
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }).build()
        // Opening the writable database runs onCreate and stamps version 2 into the file; closing
        // it lets Room open the same file next.
        FrameworkSQLiteOpenHelperFactory().create(version2).writableDatabase.close()
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "roles-v2.db").addMigrations(MIGRATION_2_3).allowMainThreadQueries().build()
        db.roleDataDao().insert(Role("Enfermeiro", "enfermeiro"))
        // "enf%" is a LIKE pattern; finding the row inserted after the migration shows the
        // migrated table both accepts and returns roles.
        assertEquals(listOf(Role("Enfermeiro", "enfermeiro")), db.roleDataDao().search("enf%"))
        db.close()
    }

    @Test
    fun suggestionsLeadToTheServersMatchingJobsInOrder() {
        openSearchLoggedOut()
        // Typing an empty text and pumping 1 s before "Des" makes the second setText a real change
        // once the screen has settled.
        host.type("roleEditText", "").pump(1000).type("roleEditText", "Des")
        assertTrue(host.pumpUntil(5000) { host.find("Desenvolvedor Android") != null })
        host.tap("Desenvolvedor Android")
        host.type("localEditText", "São P")
        assertTrue(host.pumpUntil(5000) { host.find("São Paulo - SP") != null })
        // The first row is its section's title.
        assertEquals("Estados", host.textsIn("localRecyclerView").first())
        host.tap("São Paulo - SP").tap("searchButton")
        assertTrue(host.pumpUntil(5000) { host.find("2 vagas disponíveis") != null })
        // Equally relevant, so the newest comes first.
        val texts = host.texts()
        // indexOf gives -1 for a missing text, so the range 0 until the index of "Banco Horizonte"
        // fails if either company is absent or if they come in the other order.
        assertTrue(texts.indexOf("Acme Tecnologia") in 0 until texts.indexOf("Banco Horizonte"))
    }

    @Test
    fun rolesAreFetchedOnceAndMatchedWithoutAccents() {
        openSearchLoggedOut()
        // "tec" must bring up "Técnico de Enfermagem", whose accented "é" the typed text lacks.
        host.type("roleEditText", "").pump(1000).type("roleEditText", "tec")
        assertTrue(host.pumpUntil(5000) { host.find("Técnico de Enfermagem") != null })
        // This time only 500 ms pass, and the count below allows a single GET of the roles, so the
        // second query is answered without fetching them again.
        host.type("roleEditText", "").type("roleEditText", "enf").pump(500)
        assertTrue(host.find("Enfermeiro") != null && host.find("Técnico de Enfermagem") != null)
        assertEquals(1, api.requestLog().count { it.startsWith("GET /v2/pt-BR/api_mobile_v2/cargos") })
    }

    @Test
    fun recentSearchesReachTheServerAfterLogin() {
        openSearchLoggedOut()
        // Searched while logged out; after the login below, the log must hold the history POST
        // answered with 204.
        host.type("roleEditText", "Recepcionista").tap("searchButton")
        assertTrue(host.pumpUntil(5000) { host.find("2 vagas disponíveis") != null })
        host.logIn("teste@example.com", "senha123").tapTab("Busca")
        assertTrue(api.requestLog().contains("POST /v3/pt-BR/api_mobile_v3/pesquisas/historico -> 204"))
        // The list is the server's: the search made before logging in, then the account's own.
        val texts = host.texts().map { it.trim() }
        // indexOfFirst gives -1 when nothing matches, so this holds only if both entries are shown
        // and "Recepcionista" comes first.
        assertTrue(texts.indexOfFirst { it.startsWith("Recepcionista") } in 0 until texts.indexOfFirst { it.startsWith("Analista de Dados") })
    }

    @Test
    fun aSearchRefusedOfflineRunsOnceTheConnectionIsBack() {
        openSearchLoggedOut()
        host.type("roleEditText", "Recepcionista")
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network is kept so it can be restored; setting none makes the device look
        // offline.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        host.tap("searchButton")
        assertTrue(host.pumpUntil(5000) { host.texts().contains("Sem conexão") })
        shadowOf(connectivity).setActiveNetworkInfo(online)
        // Back closes what shows "Sem conexão" before the same search is tried again.
        host.back().tap("searchButton")
        assertTrue(host.pumpUntil(5000) { host.find("2 vagas disponíveis") != null })
    }
}
