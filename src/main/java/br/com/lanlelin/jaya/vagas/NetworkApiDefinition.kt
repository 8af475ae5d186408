/*
 * Koin definition for NetworkApi that returns the package-level getNetworkApi value rather than
 * building a client here.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkApiDefinition : Lambda<NetworkApi>(2), (Scope, ParametersHolder) -> NetworkApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkApi = getNetworkApi
}
