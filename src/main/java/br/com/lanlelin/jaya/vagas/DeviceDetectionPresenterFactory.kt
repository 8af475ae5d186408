/*
 * Koin definition that creates a DeviceDetectionPresenter with no constructor arguments and
 * nothing resolved from the scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.data.services.deviceDetector.DeviceDetectionPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceDetectionPresenterFactory : Function2<Scope, ParametersHolder, DeviceDetectionPresenter> {
    /**
     * Each call returns a distinct presenter object.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): DeviceDetectionPresenter {
        return DeviceDetectionPresenter()
    }
}
