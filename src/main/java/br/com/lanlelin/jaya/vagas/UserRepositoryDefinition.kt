/*
 * Creates the UserRepository as a UserDataSource that takes the Android context plus four other
 * dependencies, all resolved from the Koin scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.UserDataSource
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserRepositoryDefinition: Function2<Scope, ParametersHolder, UserRepository> {
    /**
     * androidContext() requires Koin to have been started with a context, and each positional
     * scope.get() takes its type from the matching constructor parameter, so reordering that
     * constructor changes the lookups.
     */
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        UserDataSource(
            scope.androidContext(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}

/**
 * Used by repositoryModuleConfig; builds the UserRepository through the definition above.
 */
internal fun userCreator(scope: Scope, parameters: ParametersHolder): UserRepository =
    UserRepositoryDefinition(scope, parameters)
