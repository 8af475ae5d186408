/*
 * Defines the contract between the settings screen and its presenter. The view exposes the
 * rate-option guard and a header rebuild. The presenter exposes the GPS check, the version label,
 * the rating dialog and the user-update subscription. Both extend the session contracts.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration

import android.app.Activity

import br.com.lanlelin.jaya.vagas.presentation.ui.session.ISession

interface IConfiguration {

    interface View: ISession.View {

        fun getRateOptionIsEnabled() : Boolean
        fun disableRateOptionAction()
        fun buildHeader()
    }

    interface Presenter: ISession.Presenter {

        fun GPSisEnable() : Boolean
        fun getVersionApp(): String
        fun openRateDialog(activity : Activity)
        fun registerUpdateUserObserver()
    }
}
