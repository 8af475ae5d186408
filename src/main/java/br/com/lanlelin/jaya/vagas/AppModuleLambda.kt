/*
 * Registers a Koin scope tied to the SplashActivity type, whose contents SplashScopeLambda
 * declares.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier

internal object AppModuleLambda : Lambda<Unit>(1), (Module) -> Unit {
    override fun invoke(module: Module) {
        module.scope(TypeQualifier(SplashActivity::class), SplashScopeLambda)
    }
}

/**
 * Plain function that applies this configuration to the given module.
 */
internal fun appModuleConfig(module: Module) = AppModuleLambda(module)
