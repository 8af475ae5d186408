package br.com.lanlelin.jaya.vagas

import br.com.lanlelin.jaya.vagas.data.services.deviceDetector.DeviceDetectionPresenter
import br.com.lanlelin.jaya.vagas.presentation.FirebasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseDisposablePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.chat.ChatPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.ConfigurationPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.AccountManagementPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.configuration.accountManagement.deleteAccount.AccountDeletionSolicitationPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card.HistoricCardPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.match.MatchCardPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip.TipOfTheDayPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.links.LinksPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginIdiomsViewModel
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.details.SearchDetailsPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.filter.FilterPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JobApplicationResultsViewModel
import br.com.lanlelin.jaya.vagas.presentation.ui.search.results.SearchResultsPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.savedsearch.SavedSearchPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RecentsPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.RolePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.SearchAutoCompletePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.search.search.local.LocalViewModel
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialPresenter

import org.koin.dsl.module

/**
 * Koin module for presenters and view models. Every entry is a factory, so each injection site or
 * get() call gets a new instance and no state is shared between screens. A presenter that must
 * keep state across screens would need single instead, which would also keep it alive for the
 * whole Koin context.
 */
val presenterModule = module {

    // Each constructor takes no arguments, so these definitions never resolve other Koin
    // dependencies; anything a presenter needs must be obtained inside the class itself.
    factory { OffSessionPresenter() }

    factory { FirebasePresenter() }

    factory { RegisterPresenter() }

    factory { LoginPresenter() }

    // The view models are registered as plain factories, not through Koin's viewModel definition,
    // so Koin does not tie them to an Android ViewModelStore and they are not retained across
    // configuration changes by this module.
    factory { LoginIdiomsViewModel() }

    factory { LocalViewModel() }

    factory { JobApplicationResultsViewModel() }

    factory { TutorialPresenter() }

    factory { SearchAutoCompletePresenter() }

    factory { RolePresenter() }

    factory { RecentsPresenter() }

    factory { LocalPresenter() }

    factory { SavedSearchPresenter() }

    factory { SearchResultsPresenter() }

    factory { FilterPresenter() }

    factory { SearchDetailsPresenter() }

    factory { MenuPresenter() }

    factory { LinksPresenter() }

    factory { DashboardPresenter() }

    factory { TipOfTheDayPresenter() }

    factory { MatchCardPresenter() }

    factory { HistoricStatusPresenter() }

    factory { HistoricListPresenter() }

    factory { HistoricCardPresenter() }

    factory { ConfigurationPresenter() }

    factory { AccountDeletionSolicitationPresenter() }

    factory { AccountManagementPresenter() }

    // Base types are registered as well, so they can be injected directly by their own type.
    // Injecting a subclass does not fall back to these entries, since Koin resolves by the exact
    // registered type.
    factory { BasePresenter() }

    // A new instance per injection means each consumer holds its own copy and must release it
    // itself.
    factory { BaseDisposablePresenter() }

    factory { RxBusPresenter() }

    factory { SessionPresenter() }

    factory { WebViewPresenter() }

    factory { ChatPresenter() }

    factory { DeviceDetectionPresenter() }
}
