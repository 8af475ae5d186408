/*
 * Koin definition for AccountDeletionSolicitationPresenter, typed as a plain Function2 over the
 * scope and the call's parameters.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.AccountDeletionSolicitationPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountDeletionSolicitationPresenterFactory :
        Function2<Scope, ParametersHolder, AccountDeletionSolicitationPresenter> {
    /**
     * Returns a new presenter on every call, and neither the scope nor the parameters are
     * consulted.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): AccountDeletionSolicitationPresenter {
        return AccountDeletionSolicitationPresenter()
    }
}
