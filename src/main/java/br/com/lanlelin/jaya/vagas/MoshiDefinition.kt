/*
 * Koin definition for Moshi that returns the package-level moshi property instead of building an
 * instance itself.
 */
package br.com.lanlelin.jaya.vagas

import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MoshiDefinition : Lambda<Moshi>(2), (Scope, ParametersHolder) -> Moshi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Moshi = moshi
}
