/*
 * Koin definition that binds the JobDetailsRepository interface to JobDetailsDataSourceImpl and
 * wires in the NetworkApi held by the scope. jobDetailsCreator forwards its scope and parameters
 * straight to this definition.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.remote.JobDetailsDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object JobDetailsRepositoryDefinition :
        Function2<Scope, ParametersHolder, JobDetailsRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): JobDetailsRepository {
        // Callers receive only the interface type, and a missing NetworkApi definition makes this
        // resolution throw.
        return JobDetailsDataSourceImpl(scope.get<NetworkApi>())
    }
}

/**
 * Used by repositoryModuleConfig; builds the JobDetailsRepository through the definition above.
 */
internal fun jobDetailsCreator(scope: Scope, parameters: ParametersHolder): JobDetailsRepository =
    JobDetailsRepositoryDefinition(scope, parameters)
