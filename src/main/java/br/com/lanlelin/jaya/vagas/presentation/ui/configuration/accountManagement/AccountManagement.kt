/*
 * Pairs a view that receives the deletion-request status with a presenter that checks it.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement

interface AccountManagement {

    interface View {
        fun handleSolicitationResponse(responseType: InProgressResponse)
    }

    interface Presenter {
        fun verifyDeletionAccountSolicitation()
    }
}
