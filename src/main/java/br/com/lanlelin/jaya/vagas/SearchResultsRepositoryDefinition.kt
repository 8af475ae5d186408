/*
 * Answers requests for SearchResultsRepository with a SearchResultsDataSourceImpl, injecting the
 * network API from the Koin scope that triggered creation.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.datasource.remote.SearchResultsDataSourceImpl
import br.com.lanlelin.jaya.vagas.domain.repository.SearchResultsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchResultsRepositoryDefinition: Function2<Scope, ParametersHolder, SearchResultsRepository> {
    /**
     * A new data source is constructed on every invocation, and parameters supplied by the caller
     * are not read.
     */
    override fun invoke(scope:Scope, parameters:ParametersHolder) =
        SearchResultsDataSourceImpl(
            networkApi = scope.get()
        )
}

/**
 * Used by repositoryModuleConfig; builds the SearchResultsRepository through the definition above.
 */
internal fun searchResultsCreator(scope: Scope, parameters: ParametersHolder): SearchResultsRepository =
    SearchResultsRepositoryDefinition(scope, parameters)
