/*
 * Koin definition that builds an AccountManagementPresenter with its no-argument constructor.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.AccountManagementPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountManagementPresenterFactory :
        Function2<Scope, ParametersHolder, AccountManagementPresenter> {
    /**
     * Each invocation yields a fresh instance, and whether Koin reuses it depends on how this
     * definition is registered.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): AccountManagementPresenter {
        return AccountManagementPresenter()
    }
}
