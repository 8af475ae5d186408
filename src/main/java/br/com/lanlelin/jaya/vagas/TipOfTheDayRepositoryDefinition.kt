/*
 * Supplies TipOfTheDayRepository to Koin by building a TipOfTheDayDataSourceImpl whose only
 * dependency, the network API, comes from the scope.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.TipOfTheDayDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.TipOfTheDayRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TipOfTheDayRepositoryDefinition: Function2<Scope, ParametersHolder, TipOfTheDayRepository> {
    /**
     * scope.get() infers its type from the networkApi parameter, so changing that parameter's type
     * changes what is looked up.
     */
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        TipOfTheDayDataSourceImpl(
            networkApi = scope.get()
        )
}

/**
 * Used by repositoryModuleConfig; builds the TipOfTheDayRepository through the definition above.
 */
internal fun tipOfTheDayCreator(scope: Scope, parameters: ParametersHolder): TipOfTheDayRepository =
    TipOfTheDayRepositoryDefinition(scope, parameters)
