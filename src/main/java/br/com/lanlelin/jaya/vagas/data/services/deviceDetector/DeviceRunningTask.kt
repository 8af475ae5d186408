/*
 * Builds the device report when called. It takes the OS name from a string resource, the release
 * and model from Build, a fixed app version string and SecurityHandler's root check, then logs
 * them and returns a Device.
 */
package br.com.lanlelin.jaya.vagas.data.services.deviceDetector

import android.content.Context
import android.os.Build
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.SecurityHandler
import java.util.concurrent.Callable
import timber.log.Timber

class DeviceRunningTask(val context: Context) : Callable<Device> {
    override fun call(): Device {
        val device = Device(
            soName = context.getString(R.string.so_name),
            soVersion = Build.VERSION.RELEASE,
            deviceModel = Build.MODEL,
            appVersion = "11.6.0",
            isDeviceRooted = SecurityHandler.deviceIsRooted(context)
        )
        Timber.i("RootDetection: {soVersion = ${device.soVersion}, deviceModel = ${device.deviceModel}, appVersion = ${device.appVersion}, deviceIsRooted = ${device.isDeviceRooted}}")
        return device
    }
}
