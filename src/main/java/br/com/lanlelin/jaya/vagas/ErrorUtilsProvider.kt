/*
 * Builds ErrorUtils for the Koin graph by resolving a Moshi instance from the invoking scope; a
 * Moshi definition must be reachable there, or this lookup fails.
 */
package br.com.lanlelin.jaya.vagas

import com.squareup.moshi.Moshi

internal class ErrorUtilsProvider() : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils {
       return br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils(
            moshi = scope.get<Moshi>(),
        )
    }

}
