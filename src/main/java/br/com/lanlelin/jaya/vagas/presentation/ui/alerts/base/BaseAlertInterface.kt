package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base

/**
 * Callbacks that BaseAlert invokes when option 1, option 2 or the close button is tapped.
 */
interface BaseAlertInterface {
    fun vagasAlertOption1Listener()
    fun vagasAlertOption2Listener()
    fun vagasAlertCloseListener()

    interface Error {
        fun onRetry()
    }
}
