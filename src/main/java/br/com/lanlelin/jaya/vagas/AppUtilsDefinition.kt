/*
 * Builds an AppUtils for Koin. It has no dependencies, so each call to invoke constructs a new
 * AppUtils.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppUtilsDefinition : Function2<Scope, ParametersHolder, AppUtils> {
    override fun invoke(scope: Scope, defs: ParametersHolder): AppUtils =
        AppUtils()
}
