/*
 * Contract between the deletion presenter and its screen: the presenter sends the request, and the
 * view gets the outcome as an AlertMessages value.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount

import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages

interface AccountDeletionSolicitation {
    interface Presenter{
        fun sendDeletionAccountSolicitation()
    }

    interface View{
        fun handleSolicitationResponse(alertType: AlertMessages)
    }
}
