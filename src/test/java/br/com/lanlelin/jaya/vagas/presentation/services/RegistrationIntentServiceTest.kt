package br.com.lanlelin.jaya.vagas.presentation.services

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import br.com.lanlelin.jaya.vagas.support.AppHost
import br.com.lanlelin.jaya.vagas.support.AppTestRunner
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtilLight
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.api.ApiServer

@RunWith(AppTestRunner::class)
class RegistrationIntentServiceTest {
    private val host = AppHost()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        host.close()
        ApiServer.current().reset()
    }

    /** Google Play services and the Play Store, signed with the certificate the client library accepts for them. */
    private fun installPlayServices() {
        val known = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
        val bytes = known[0]!!.javaClass.superclass.getDeclaredMethod("zzc").apply { isAccessible = true }.invoke(known[0]) as ByteArray
        for (name in listOf("com.google.android.gms", "com.android.vending")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                signatures = arrayOf(Signature(bytes))
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
            })
        }
    }

    @Test
    fun probe() {
        println("PN " + android.app.Application.getProcessName() + " / " + app.applicationInfo.processName)
        println("GMS0 " + GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app))
        installPlayServices()
        println("GMS " + GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app))
        host.logIn("teste@example.com", "senha123").pump(3000)
        println("W " + WorkManager.getInstance(app).getWorkInfosForUniqueWork("REGISTER_DEVICE").get())
        println("D " + ShadowDialog.getLatestDialog() + " " + host.texts().take(5))
        println("P " + PreferenceManager.getDefaultSharedPreferences(app).all)
        println("L " + ApiServer.current().requestLog())
    }

    @Test
    fun probeNoGms() {
        host.logIn("teste@example.com", "senha123").pump(3000)
        println("W2 " + WorkManager.getInstance(app).getWorkInfosForUniqueWork("REGISTER_DEVICE").get())
        println("D2 " + ShadowDialog.getLatestDialog() + " " + host.texts().take(5))
    }
}
