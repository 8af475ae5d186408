/*
 * Registers a device push token with the backend for a logged-in session, sending the auth token
 * and a DeviceRequest through the presenter's network API. One RegisterDeviceToken observer is
 * held and reused while it is not disposed, and stopRegisterDeviceWorker disposes it. Results go
 * to the optional DeviceRegisteredDelegate.
 */
package br.com.lanlelin.jaya.vagas.presentation

import android.content.SharedPreferences

import br.com.lanlelin.jaya.vagas.datasource.model.DeviceRequest
import br.com.lanlelin.jaya.vagas.presentation.services.DeviceRegisteredDelegate
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

import org.koin.java.KoinJavaComponent.inject

import retrofit2.Response

class FirebasePresenter : BaseDisposablePresenter(), IFirebase.Presenter {

    var view: IBaseView? = null
    var deviceRegisteredDelegate: DeviceRegisteredDelegate? = null

    private var registerDeviceSubscriber: RegisterDeviceToken? = null

    private val sharedPreferences: SharedPreferences by inject(SharedPreferences::class.java)


    override fun sendRegistrationToServer(token: String) {

        val session = sessionManager

        if (session.isLogged()) {

            registerDeviceSubscriber = getRegisterDeviceSubscriber()

            addNewSingleDisposable(networkApi.registerDevice(session.getTokenAuthorization(), DeviceRequest(token)),
                { registerDeviceSubscriber!! })
        }
        else {
            // Without a session nothing is sent, and the stored flag is cleared so the token reads
            // as not yet registered.
            sharedPreferences.edit().putBoolean("TOKEN_ALREADY_REGISTER", false).apply()
        }
    }


    override fun stopRegisterDeviceWorker() {
        registerDeviceSubscriber?.dispose()
    }

    /**
     * Returns the held observer while it is still live, otherwise a new one.
     */
    private fun getRegisterDeviceSubscriber() : RegisterDeviceToken {
        return if (registerDeviceSubscriber != null &&
            !registerDeviceSubscriber!!.isDisposed) {
            registerDeviceSubscriber!!
        } else {
            RegisterDeviceToken()
        }
    }

    /**
     * As an inner class it reads view when constructed, so a view set later is not seen by an
     * existing observer.
     */
    open inner class RegisterDeviceToken : DefaultNewSingleObserver<Response<Void>>(view, this@FirebasePresenter, null) {

        override fun onSuccess(response: Response<Void>) {
            super.onSuccess(response)
            // Retrofit delivers non-2xx responses here too, so the delegate receives the raw code,
            // such as 200 or 500, and must judge it.
            deviceRegisteredDelegate?.onSuccessDeviceRegistered(response.code())
        }

        /**
         * This replaces the default handling, so failures raise no crash report or alert, only the
         * delegate callback.
         */
        override fun onError(e: Throwable) {
            deviceRegisteredDelegate?.onErrorDeviceRegistered()
        }
    }

}
