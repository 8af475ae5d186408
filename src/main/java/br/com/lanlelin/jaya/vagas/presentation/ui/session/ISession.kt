/*
 * Session contract: the View adds tutorial and splash navigation to the base session view, and the
 * Presenter adds logout and device registration.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.session

import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionInterface

interface ISession {

    interface View : BaseSessionInterface.View {
        fun backToTutorial()
        fun openSplashView()
    }

    interface Presenter : IBasePresenter {
        fun logout()
        fun registerDeviceOnServerIfNeeded()
    }
}
