/*
 * Registers thirteen repository interfaces as Koin singletons on the supplied module. Each one
 * hands construction to its own creator function, passing it the resolving scope and the call's
 * parameters. Because `single` is used, each creator runs at most once per Koin container, and
 * every later lookup of that interface returns the same instance. The registration order does not
 * affect resolution, since dependencies are looked up only when an instance is created.
 */
package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.domain.repository.DashboardRepository
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricCardRepository
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricListRepository
import br.com.lanlelin.jaya.vagas.domain.repository.HistoricStatusRepository
import br.com.lanlelin.jaya.vagas.domain.repository.JobDetailsRepository
import br.com.lanlelin.jaya.vagas.domain.repository.LocalRepository
import br.com.lanlelin.jaya.vagas.domain.repository.MatchCardRepository
import br.com.lanlelin.jaya.vagas.domain.repository.RecentsSearchsRepository
import br.com.lanlelin.jaya.vagas.domain.repository.RoleRepository
import br.com.lanlelin.jaya.vagas.domain.repository.SavedSearchRepository
import br.com.lanlelin.jaya.vagas.domain.repository.SearchResultsRepository
import br.com.lanlelin.jaya.vagas.domain.repository.TipOfTheDayRepository
import br.com.lanlelin.jaya.vagas.domain.repository.UserRepository

import org.koin.core.module.Module

/**
 * `with(module)` makes the module the receiver, so each `single` call below registers on it.
 */
internal fun repositoryModuleConfig(module: Module): Unit = with(module) {
    single<JobDetailsRepository> {
        // `this` is the Koin Scope and `it` the ParametersHolder from the lookup. Since the
        // instance is then reused, only the parameters of the first lookup ever reach a creator.
        jobDetailsCreator(this, it)
    }
    single<DashboardRepository> {
        dashboardCreator(this, it)
    }
    single<MatchCardRepository> {
        matchCardCreator(this, it)
    }
    single<HistoricListRepository> {
        historicListCreator(this, it)
    }
    single<HistoricStatusRepository> {
        historicStatusCreator(this, it)
    }
    single<TipOfTheDayRepository> {
        tipOfTheDayCreator(this, it)
    }
    single<HistoricCardRepository> {
        historicCardCreator(this, it)
    }
    single<SearchResultsRepository> {
        searchResultsCreator(this, it)
    }
    single<SavedSearchRepository> {
        savedSearchCreator(this, it)
    }
    single<UserRepository> {
        userCreator(this, it)
    }
    single<LocalRepository> {
        localCreator(this, it)
    }
    single<RoleRepository> {
        roleCreator(this, it)
    }
    single<RecentsSearchsRepository> {
        recentsSearchsCreator(this, it)
    }
}
