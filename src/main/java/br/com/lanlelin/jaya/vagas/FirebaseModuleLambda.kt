/*
 * Registers the messaging service as a Koin singleton, built by
 * MyFirebaseMessagingServiceDefinition.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.services.MyFirebaseMessagingService
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module

internal object FirebaseModuleLambda : Lambda<Unit>(1), (Module) -> Unit {
    override fun invoke(module: Module) {
        // Koin keeps one instance of the service and returns it on every lookup.
        module.single<MyFirebaseMessagingService>(definition = MyFirebaseMessagingServiceDefinition)
    }
}

internal fun firebaseModuleConfig(module: Module) = FirebaseModuleLambda(module)
