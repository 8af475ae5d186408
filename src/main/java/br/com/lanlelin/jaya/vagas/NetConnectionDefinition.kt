/*
 * Gives Koin a NetConnection constructed from the Android context that Koin was started with.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.presentation.utils.NetConnection
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetConnectionDefinition : Function2<Scope, ParametersHolder, NetConnection> {
    override fun invoke(scope: Scope, defs: ParametersHolder): NetConnection =
        NetConnection(scope.androidContext())
}
