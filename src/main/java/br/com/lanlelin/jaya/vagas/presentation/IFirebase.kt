/*
 * Declares the contract for presenters that start and stop device-token registration.
 */
package br.com.lanlelin.jaya.vagas.presentation

interface IFirebase {
    interface View

    interface Presenter {
        fun sendRegistrationToServer(token: String)
        fun stopRegisterDeviceWorker()
    }
}
