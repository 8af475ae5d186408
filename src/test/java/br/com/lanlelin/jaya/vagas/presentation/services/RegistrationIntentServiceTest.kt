/*
 * Tests push-token registration around login. With Play services installed, logging in must run
 * the unique "REGISTER_DEVICE" work to success, set TOKEN_ALREADY_REGISTER and leave the Firebase
 * token on the ApiServer. Without Play services, no work is enqueued. A 401 reported to a
 * hand-built worker must raise the session-expired alert, whose button leads to login. tearDown
 * closes the host and resets the ApiServer, so registered devices and expired tokens do not reach
 * the next test.
 */
package br.com.lanlelin.jaya.vagas.presentation.services

import androidx.preference.PreferenceManager
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.FirebasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import stubs.api.ApiServer
import java.util.UUID

@RunWith(AppTestRunner::class)
class RegistrationIntentServiceTest {
    private val host = AppHost()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read asks PreferenceManager again for the application's default
     * preferences.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    /**
     * Blocks on the future for the work infos under that unique name; an empty list means nothing
     * was enqueued under it.
     */
    private fun registrationWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("REGISTER_DEVICE").get()

    @Test
    fun theSessionStartRunsTheRegistrationWorkerWhichPostsThePushToken() {
        host.installPlayServices()
        host.logIn("teste@example.com", "senha123")
        // singleOrNull expects exactly one work info. With none or several the state is null, and
        // the wait fails after 5000 ms.
        assertTrue(host.pumpUntil(5000) { registrationWork().singleOrNull()?.state == WorkInfo.State.SUCCEEDED })
        // The preference is polled as well, up to 5000 ms, rather than read once after the work
        // state.
        assertTrue(host.pumpUntil(5000) { prefs.getBoolean("TOKEN_ALREADY_REGISTER", false) })
        // (The server's Gson objects belong to the test's class loader: read as text.)
        val token = FirebaseMessaging.getInstance().token.result
        // Each device stored for user "teste" is turned to text; exactly one must carry the token
        // under registro_id.
        val stored = (ApiServer.current().registeredDevices("teste") as List<Any>).map { it.toString() }
        assertTrue(stored.toString(), stored.single().contains("\"registro_id\":\"$token\""))
    }

    @Test
    fun withoutPlayServicesNoRegistrationIsEnqueued() {
        host.logIn("teste@example.com", "senha123")
        // Read right after login, with no pumping and no Play services installed.
        assertTrue(registrationWork().isEmpty())
    }

    @Test
    fun a401FromTheRegistrationBringsTheSessionAlert() {
        // Play services are not installed here, so the worker is built by hand below rather than
        // enqueued.
        host.logIn("teste@example.com", "senha123")
        // The worker as WorkManager builds it, and a presenter reporting to it, given a token as the
        // worker's token listener gives it.
        val wm = WorkManagerImpl.getInstance(app)
        // WorkerParameters take WorkManagerImpl's own executors, worker factory, database and
        // processor, with a random id, empty input and tags, and run attempt 0.
        val worker = RegistrationIntentService(app, WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(),
            WorkerParameters.RuntimeExtras(), 0, wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor), WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor)))
        // The presenter comes from Koin; making the worker its deviceRegisteredDelegate sends the
        // registration's outcome to that worker.
        val presenter = KoinJavaComponent.get<FirebasePresenter>(FirebasePresenter::class.java).apply { deviceRegisteredDelegate = worker }
        val alert = app.getString(R.string.alert_session_expired_title)

        // With every token expired, the ApiServer answers the registration with 401.
        ApiServer.expireAllTokens()
        presenter.sendRegistrationToServer("token-2")
        host.pump(1000)
        assertTrue(host.texts().contains(alert))
        // The refused registration leaves the flag false.
        assertFalse(prefs.getBoolean("TOKEN_ALREADY_REGISTER", false))
        // Its button ends the session and opens the login.
        host.tap(app.getString(R.string.alert_button_login)).pump(1000)
        // front is the activity in the foreground, which must now be LoginActivity.
        assertEquals(LoginActivity::class.java, host.front?.javaClass)
    }
}
