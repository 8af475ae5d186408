/*
 * Collects device data in the background and sends it only when it differs from the last persisted
 * copy. Construction starts DeviceRunningTask on a TaskRunner with this object as the callback.
 * onComplete compares the result with the Device stored under the class-name key. It then either
 * saves and sends the data through DeviceDetectionPresenter or marks the device as verified. A
 * failed send deletes the stored copy, so the next run sends again.
 */
package br.com.lanlelin.jaya.vagas.data.services.deviceDetector

import android.content.Context

import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.presentation.services.TaskRunner

import org.koin.java.KoinJavaComponent.inject

import timber.log.Timber

class DeviceDetectionAsyncTask(context: Context) : DeviceDetectionSenderListener,
    TaskRunner.Callback<Device> {
    private val persistence: Persistence by inject(Persistence::class.java)
    private val rootDetectionPresenter: DeviceDetectionPresenter by inject(DeviceDetectionPresenter::class.java)

    init {
        val taskRunner = (TaskRunner())
        taskRunner.executeAsync(DeviceRunningTask(context), this)
    }

    override fun onRequestFail() {
        persistence.delete(Device::class.java.name)
        Timber.i("RootDetection: Persisted Data Deleted")
    }

    override fun onComplete(result: Device) {
        val device: Device? = persistence.retrieve(Device::class.java.name, Device::class.java)

        if (device == null) {
            Timber.i("RootDetection: Persisted data is null")
            persistDataAndSend(result)
        } else if (deviceDataHasChanged(device, result)) {
            Timber.i("RootDetection: Data has changed")
            persistDataAndSend(result)
        } else {
            Timber.i("RootDetection: Nothing has changed or recorded")
            rootDetectionPresenter.setDeviceAsVerified()
        }
    }

    /**
     * Only app version and root state count as changes. A new OS version or model alone still
     * leads to setDeviceAsVerified.
     */
    private fun deviceDataHasChanged(deviceData: Device, device: Device): Boolean =
        deviceData.appVersion != device.appVersion
                || deviceData.isDeviceRooted != device.isDeviceRooted

    private fun persistDataAndSend(device: Device) {
        persistence.save(Device::class.java.name, device)
        Timber.i("RootDetection: Data Persisted")
        rootDetectionPresenter.sendingDeviceData(device, this)
    }
}
