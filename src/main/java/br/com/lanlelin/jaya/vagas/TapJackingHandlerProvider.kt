/*
 * Supplies TapJackingHandler to the Koin graph by calling its no-argument constructor on each
 * invocation; whether the instance is reused depends on how it is registered.
 */
package br.com.lanlelin.jaya.vagas

internal class TapJackingHandlerProvider() : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> br.com.lanlelin.jaya.vagas.data.services.tappingJack.TapJackingHandler {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
            br.com.lanlelin.jaya.vagas.data.services.tappingJack.TapJackingHandler =
        br.com.lanlelin.jaya.vagas.data.services.tappingJack.TapJackingHandler()
}
