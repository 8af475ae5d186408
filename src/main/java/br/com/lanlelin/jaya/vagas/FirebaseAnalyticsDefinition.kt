/*
 * Hands Koin the app's FirebaseAnalytics instance, obtained through the Firebase library's
 * getInstance on the Koin-registered Android context.
 */
package br.com.lanlelin.jaya.vagas

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseAnalyticsDefinition : Function2<Scope, ParametersHolder, FirebaseAnalytics> {
    override fun invoke(scope: Scope, defs: ParametersHolder): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(scope.androidContext())
}
