/*
 * Fills the SplashActivity scope with a SplashPresenter built by SplashPresenterFactory.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashPresenter
import kotlin.jvm.internal.Lambda
import org.koin.dsl.ScopeDSL

internal object SplashScopeLambda : Lambda<Unit>(1), (ScopeDSL) -> Unit {
    override fun invoke(scope: ScopeDSL) {
        // Because it is scoped, there is one presenter per scope instance, and it is dropped when
        // that scope closes.
        scope.scoped<SplashPresenter>(definition = SplashPresenterFactory)
    }
}
