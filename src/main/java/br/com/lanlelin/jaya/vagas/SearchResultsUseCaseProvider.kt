package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.SearchResultsRepository
import br.com.lanlelin.jaya.vagas.domain.usingcases.SearchResultsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for SearchResultsUseCase, registered by UseCaseModule; the SearchResultsRepository comes from
 * the scope, so a missing repository binding makes resolution throw.
 */
internal class SearchResultsUseCaseProvider() : (Scope, ParametersHolder) -> SearchResultsUseCase {
    /**
     * A fresh SearchResultsUseCase per call, built only from the scope's SearchResultsRepository;
     * parameters goes unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchResultsUseCase =
        SearchResultsUseCase(scope.get<SearchResultsRepository>())
}
