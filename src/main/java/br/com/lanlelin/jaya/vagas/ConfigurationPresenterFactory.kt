/*
 * Koin definition that builds a ConfigurationPresenter from its no-argument constructor, so it
 * needs no other registered definitions.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.ConfigurationPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigurationPresenterFactory : Function2<Scope, ParametersHolder, ConfigurationPresenter> {
    /**
     * Returns a fresh instance on each call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ConfigurationPresenter {
        return ConfigurationPresenter()
    }
}
