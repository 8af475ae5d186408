/*
 * Builds Persistence for the Koin graph from the Android context held by the invoking scope; that
 * context must be registered at Koin startup, or androidContext() throws.
 */
package br.com.lanlelin.jaya.vagas

import org.koin.android.ext.koin.androidContext

internal class PersistenceProvider() : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> br.com.lanlelin.jaya.vagas.datasource.manager.Persistence {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): br.com.lanlelin.jaya.vagas.datasource.manager.Persistence {
       return br.com.lanlelin.jaya.vagas.datasource.manager.Persistence(
            context = scope.androidContext()
        )
    }

}
