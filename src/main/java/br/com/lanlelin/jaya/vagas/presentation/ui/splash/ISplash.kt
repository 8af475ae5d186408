/*
 * Contract between the splash screen and its presenter: the presenter loads or closes the app, and
 * the view opens the next screen.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.splash

import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.IOffSession

interface ISplash {

    interface Presenter : IOffSession.Presenter {
        fun onTakeActivity(activity: SplashActivity)
        fun loadApp()
        fun closeApp()
    }

    interface View : IOffSession.View {
        fun openSearchActivity()
        fun openTutorialActivity()
    }
}
