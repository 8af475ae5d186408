package br.com.lanlelin.jaya.vagas.data.services.deviceDetector

import android.os.Build
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class DeviceDetectionAsyncTaskTest {
    private var host = AppHost()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    /** The server's Gson objects belong to the test's class loader: read as text. */
    private fun sent() = (ApiServer.current().deviceInfos() as List<Any>).map { it.toString() }

    private fun restart() {
        host.close()
        app.onCreate()
        host = AppHost().launch()
        host.pump(3000)
    }

    @Test
    fun theFirstStartSendsThePhonesDataAndALaterStartOnlyWhenItChanged() {
        host.launch()
        assertTrue(host.pumpUntil(5000) { sent().isNotEmpty() })
        val body = sent().single()
        for (part in listOf(""""sistema_operacional":{"nome":"Android","versao":"${Build.VERSION.RELEASE}"}""",
                """"dispositivo":{"nome":"${Build.MODEL}"}""", """"aplicativo":{"versao":"11.6.0"}""", """"root":false"""))
            assertTrue(body, body.contains(part))

        // The app's process ends and starts again: the data stored is this phone's, nothing is sent.
        restart()
        assertEquals(1, sent().size)
        // After an update from an older version, whose data is the one stored, it is sent again.
        KoinJavaComponent.get<Persistence>(Persistence::class.java).save(Device::class.java.name,
            Device("Android", Build.VERSION.RELEASE, Build.MODEL, "11.5.0", false))
        restart()
        assertEquals(2, sent().size)
    }
}
