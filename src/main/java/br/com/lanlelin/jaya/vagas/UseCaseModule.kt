/*
 * Registers the domain use cases into a Koin module, each bound to its type and built by a
 * matching provider object. The top-level function creates the module class and applies it in one
 * step. The definitions are lazy, so no use case is constructed here; a provider runs only when
 * its use case is looked up.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.usingcases.DeleteSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricCardUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricListUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.HistoricStatusUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobApplicationUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.JobDetailsUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.LocalUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.MatchCardUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.RecentsSearchsUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.RoleUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SaveSearchUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SavedSearchsUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.SearchResultsUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.TipOfTheDayUseCase
import br.com.lanlelin.jaya.vagas.domain.usingcases.UploadUserPhotoUseCase

/**
 * Typed as a function from Module to Unit, so it can be applied directly to a module under
 * construction; it keeps no state between calls.
 */
internal class UseCaseModule() : (org.koin.core.module.Module) -> kotlin.Unit {

    // Every use case is registered as a factory in the root scope: a new instance per lookup.
    override fun invoke(module: org.koin.core.module.Module) {
        // The null first argument means no qualifier, so each use case is found by its type alone;
        // another unqualified definition of the same type would conflict with it.
        module.factory<RoleUseCase>(null, RoleUseCaseProvider())

        module.factory<LocalUseCase>(null, LocalUseCaseProvider())

        module.factory<RecentsSearchsUseCase>(null, RecentsSearchsUseCaseProvider())

        module.factory<SavedSearchsUseCase>(null, SavedSearchsUseCaseProvider())

        module.factory<DeleteSearchUseCase>(null, DeleteSearchUseCaseProvider())

        module.factory<JobDetailsUseCase>(null, JobDetailsUseCaseProvider())

        module.factory<JobApplicationUseCase>(null, JobApplicationUseCaseProvider())

        module.factory<UploadUserPhotoUseCase>(null, UploadUserPhotoUseCaseProvider())

        module.factory<TipOfTheDayUseCase>(null, TipOfTheDayUseCaseProvider())

        module.factory<MatchCardUseCase>(null, MatchCardUseCaseProvider())

        module.factory<HistoricStatusUseCase>(null, HistoricStatusUseCaseProvider())

        module.factory<HistoricListUseCase>(null, HistoricListUseCaseProvider())

        module.factory<HistoricCardUseCase>(null, HistoricCardUseCaseProvider())

        module.factory<SearchResultsUseCase>(null, SearchResultsUseCaseProvider())

        module.factory<SaveSearchUseCase>(null, SaveSearchUseCaseProvider())
    }

}

/**
 * Creates a UseCaseModule and invokes it at once, so a caller can register all fifteen use cases
 * with one call, such as useCaseModuleConfig(this) inside a module block.
 */
internal fun useCaseModuleConfig(module: org.koin.core.module.Module) = UseCaseModule()(module)
