/*
 * Creates a new FirebasePresenter on each call; it needs no dependencies, so both the scope and
 * the passed parameters go unused.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.FirebasePresenter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebasePresenterFactory : Function2<Scope, ParametersHolder, FirebasePresenter> {
    override operator fun invoke(
        scope: Scope,
        it: ParametersHolder
    ) = FirebasePresenter()
}
