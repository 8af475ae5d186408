/*
 * Supplies VagasAlertBlockSeeMoreActionHandler to the Koin graph by calling its no-argument
 * constructor on each invocation; whether the instance is shared depends on the definition it is
 * registered under.
 */
package br.com.lanlelin.jaya.vagas

internal class VagasAlertBlockSeeMoreActionHandlerProvider() : (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> br.com.lanlelin.jaya.vagas.presentation.components.VagasAlertBlockSeeMoreActionHandler {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder):
            br.com.lanlelin.jaya.vagas.presentation.components.VagasAlertBlockSeeMoreActionHandler =
        br.com.lanlelin.jaya.vagas.presentation.components.VagasAlertBlockSeeMoreActionHandler()
}
