/*
 * Koin definition that builds the messaging service with its no-argument constructor and ignores
 * the scope and the parameters.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.services.MyFirebaseMessagingService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyFirebaseMessagingServiceDefinition : Lambda<MyFirebaseMessagingService>(2), (Scope, ParametersHolder) ->
MyFirebaseMessagingService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyFirebaseMessagingService {
        // Because it is registered as single, this constructor runs once per container.
        return MyFirebaseMessagingService()
    }
}
