/*
 * Builds a LinksPresenter for Koin, resolving its one constructor argument from the scope by
 * declared type; passed parameters are ignored.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksPresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LinksPresenterFactory : Function2<Scope, ParametersHolder, LinksPresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = LinksPresenter(scope.get())
}
