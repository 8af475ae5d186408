/*
 * Provides the app's default SharedPreferences to Koin through AndroidX PreferenceManager, using
 * the Koin-registered Android context.
 */
package br.com.lanlelin.jaya.vagas

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesDefinition : Function2<Scope, ParametersHolder, SharedPreferences> {
    /**
     * Each call points at the same default preferences file for the app package.
     */
    override fun invoke(scope: Scope, defs: ParametersHolder): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(scope.androidContext())
}
