/*
 * Sends collected device data, including the root check result, to the backend and reacts to the
 * reply. A 204 marks the device as verified in the session, while any other code or an error
 * notifies the caller's listener. sendingDeviceData builds the nested request from a Device, then
 * passes the network Single and a reusable inner observer to addNewSingleDisposable.
 */
package br.com.lanlelin.jaya.vagas.data.services.deviceDetector

import br.com.lanlelin.jaya.vagas.presentation.DefaultNewSingleObserver
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import retrofit2.Response
import timber.log.Timber

class DeviceDetectionPresenter : BaseDisposablePresenter() {

    private var rootDetectionSingleObserver: RootDetectionSingleObserver? = null

    fun sendingDeviceData(device: Device, listener: DeviceDetectionSenderListener) {
        // A live observer is reused and keeps the listener from the call that created it. A
        // listener passed later only takes effect once the stored observer is null or disposed.
        if (rootDetectionSingleObserver == null || rootDetectionSingleObserver!!.isDisposed) {
            rootDetectionSingleObserver = RootDetectionSingleObserver(listener)
        }
        
        val request = DeviceDataRequest(
            DeviceSORequest(
                device.soName,
                device.soVersion
            ),
            DeviceModelRequest(device.deviceModel),
            DeviceAppVersionRequest(device.appVersion),
            device.isDeviceRooted
        )
        addNewSingleDisposable(
            networkApi.sendDeviceData(
                sessionManager.getOffTokenAuthorization(),
                request
            )
        ) { rootDetectionSingleObserver!! }
    }

    fun setDeviceAsVerified() {
        sessionManager.deviceWasVerified = true
    }

    open inner class RootDetectionSingleObserver(val listener: DeviceDetectionSenderListener) :
        DefaultNewSingleObserver<Response<Void>>(baseView = null, basePresenter = this@DeviceDetectionPresenter, alertListener = null) {

        override fun onSuccess(response: Response<Void>) {
            // Only 204 counts as success, so a 200 reply still reaches onRequestFail.
            if(response.code() == 204) {
                Timber.i("RootDetection: api success return: ${response.code()}")
                setDeviceAsVerified()
            } else {
                Timber.i(
                    "RootDetection: " +
                            "${response.code()} " +
                            "fail api return = " +
                            response.message()
                )
                listener.onRequestFail()
            }
        }

        override fun onError(e: Throwable) {
            Timber.i("RootDetection: Bad Request = ${e.message}")
            listener.onRequestFail()
        }

    }
}
