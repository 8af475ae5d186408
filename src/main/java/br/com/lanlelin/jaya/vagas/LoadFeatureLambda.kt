/*
 * Pushes ten module definitions into Koin through one loadKoinModules call.
 */
package br.com.lanlelin.jaya.vagas

import kotlin.jvm.internal.Lambda
import org.koin.core.context.loadKoinModules

internal object LoadFeatureLambda : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Lookups between these modules are resolved only when an instance is requested, so one
        // module may depend on another loaded in the same list.
        loadKoinModules(
            listOf(
                utilsModule,
                daoModule,
                networkModule,
                useCaseModule,
                analyticsEventsModule,
                presenterModule,
                repositoryModule,
                firebaseModule,
                appModule,
                schedulersModule
            )
        )
    }
}

/**
 * Loads every feature module into the started Koin container; injectFeature runs it once.
 */
internal fun loadFeatureInitializer() = LoadFeatureLambda()
