/*
 * Koin definition that builds OffSessionPresenter and takes its UserRepository from the container.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionPresenter
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OffSessionPresenterDefinition : Lambda<OffSessionPresenter>(2), (Scope, ParametersHolder) -> OffSessionPresenter {
    /**
     * Koin throws when this runs if no loaded module registers a UserRepository definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OffSessionPresenter = OffSessionPresenter(
        scope.get<UserRepository>()
    )
}
