/*
 * Builds the AppSignature dependency for the Koin graph: when invoked, it takes the application's
 * Android context from the resolving scope and passes it to the constructor.
 */
package br.com.lanlelin.jaya.vagas

import org.koin.android.ext.koin.androidContext

internal class AppSignatureProvider() : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> br.com.lanlelin.jaya.vagas.data.services.appSignature.AppSignature {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): br.com.lanlelin.jaya.vagas.data.services.appSignature.AppSignature {
       return br.com.lanlelin.jaya.vagas.data.services.appSignature.AppSignature(
            context = scope.androidContext()
        )
    }

}
