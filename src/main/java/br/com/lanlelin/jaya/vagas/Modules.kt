/*
 * Sets up the app's Koin dependency graph and its network client. Top-level values build the JSON
 * parser, the Retrofit client and the NetworkApi when this file is first loaded. Each module
 * delegates its definitions to a config function. The utilities module holds one shared instance
 * per type, such as persistence, session, preferences, analytics and helpers. The presenter module
 * builds a new presenter on each request and resolves constructor arguments from the same
 * container, so any module that provides those types must be loaded too.
 */
package br.com.lanlelin.jaya.vagas

import android.content.Context
import android.os.Build
import br.com.lanlelin.jaya.network.api.createNetworkClient
import br.com.lanlelin.jaya.network.converters.NullToEmptyStringAdapter
import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.AppUpdateAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.HiringTypesAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.LoginAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.TutorialAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsManager
import br.com.lanlelin.jaya.vagas.data.services.appSignature.AppSignature
import br.com.lanlelin.jaya.vagas.data.services.deviceDetector.DeviceDetectionPresenter
import br.com.lanlelin.jaya.vagas.data.services.tappingJack.TapJackingHandler
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.FirebasePresenter
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.components.VagasAlertBlockSeeMoreActionHandler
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
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewNavigationTabHandler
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
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.FileResolver
import br.com.lanlelin.jaya.vagas.presentation.utils.NetConnection
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Default API root. getRetrofit uses it only when the override property is unset.
 */
private const val BASE_URL = "https://api.jobboard.example"

/**
 * Java system property that, when set, replaces BASE_URL (runs and tests point the app at a local
 * replacement of the API this way).
 */
private const val BASE_URL_PROPERTY = "vagas.api.url"

/**
 * The default preferences file of the app, the one PreferenceManager.getDefaultSharedPreferences
 * opens, so the SharedPreferences single and the helpers that read the default preferences share
 * one file.
 */
private const val SHARED_PREF_KEY = BuildConfig.APPLICATION_ID + "_preferences"

/**
 * Built once, when this file loads. On a device reporting release "13", it reads "Vagas de
 * Emprego/11.6.0 (Android; 13)".
 */
private val USER_AGENT = "Vagas de Emprego/11.6.0 (Android; ${Build.VERSION.RELEASE})"

/**
 * Shared with the network client built below. Moshi gives earlier-added adapters priority, so
 * NullToEmptyStringAdapter is consulted before the built-in adapters for the types it handles.
 */
internal val moshi = Moshi.Builder().add(NullToEmptyStringAdapter).build()

/**
 * The Kotlin lazy delegate runs loadFeatureInitializer at most once, on first read. The default
 * lazy is synchronized, so concurrent first reads still run it once.
 */
private val loadFeature by lazy {
    loadFeatureInitializer()
}

/**
 * Top-level properties initialize in declaration order. This line must stay below moshi and
 * USER_AGENT, or getRetrofit would read them before they are set. The override property is read
 * only at this moment, so setting it after this file loads has no effect.
 */
internal val getNetworkApi = getRetrofit().create(NetworkApi::class.java)

/**
 * Reading loadFeature forces its initializer. Every call after the first returns without doing
 * anything.
 */
fun injectFeature() {
    loadFeature
}

/**
 * With createdAtStart = false, none of these definitions is built when Koin starts; each is
 * created when first requested.
 */
val appModule: Module = module(createdAtStart = false) { appModuleConfig(this) }

val schedulersModule: Module = module(createdAtStart = false) { schedulersModuleConfig(this) }

val utilsModule: Module = module(createdAtStart = false) { utilsModuleConfig(this) }

/**
 * Every entry is a single, so each event class shares one Analytics instance. AnalyticsManager
 * calls androidContext(), which works only after the Android context has been registered with Koin
 * at start. The sessionManager argument is resolved by type from whatever loaded module provides
 * it.
 */
var analyticsEventsModule: Module = module {
    single { AnalyticsManager(context = androidContext()) }
    single { Analytics(analyticsManager = get(), sessionManager = get()) }
    single { TutorialAnalyticsEvents(analytics = get()) }
    single { LoginAnalyticsEvents(analytics = get()) }
    single { AppUpdateAnalyticsEvents(analytics = get()) }
    single { HiringTypesAnalyticsEvents(analytics = get()) }
}

val presenterModule: Module = module(createdAtStart = false) { presenterModuleConfig(this) }

val useCaseModule: Module = module(createdAtStart = false) { useCaseModuleConfig(this) }

val repositoryModule: Module = module(createdAtStart = false) { repositoryModuleConfig(this) }

val daoModule: Module = module(createdAtStart = false) { daoModuleConfig(this) }

val networkModule: Module = module(createdAtStart = false) { networkModuleConfig(this) }

val firebaseModule: Module = module(createdAtStart = false) { firebaseModuleConfig(this) }

/**
 * System.getProperty returns null when the property is unset, and the elvis operator then falls
 * back to BASE_URL.
 */
private fun getRetrofit(): Retrofit {
    return createNetworkClient(System.getProperty(BASE_URL_PROPERTY) ?: BASE_URL, false, USER_AGENT, moshi)
}

/**
 * with(module) makes each single call below register into the module passed in. A single is
 * created on first request and then reused for the container's lifetime.
 */
private fun utilsModuleConfig(module: Module): Unit = with(module) {

    single { Persistence(get()) }

    // Definition helpers receive the resolving scope and the call's parameters, so they can look
    // up their own dependencies.
    single { SessionManagerDefinition(this, it) }

    // getInstance returns the process-wide Firebase Analytics object, which
    // FirebaseAnalyticsManager then resolves by type on the next line.
    single { FirebaseAnalytics.getInstance(androidContext()) }

    single { FirebaseAnalyticsManager(get(), get()) }

    single { RxBusDefinition(this, it) }

    // MODE_PRIVATE limits the file to this app. Because this is a single, every consumer receives
    // the same SharedPreferences object.
    single { androidContext().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE) }

    single { FileResolverDefinition(this, it) }

    single { NetConnection(get()) }

    single { AppUtils() }

    single { ErrorUtils(get()) }

    single { MenuViewNavigationTabHandler() }

    single { AppSignature(get()) }

    single { TapJackingHandler() }

    // A provider object is created and invoked as a function. Being inside a single, this happens
    // only on the first resolution of its handler type.
    single { VagasAlertBlockSeeMoreActionHandlerProvider()(this, it) }
}

/**
 * Every entry here is a factory, so each injection gets a new presenter and no state carries over
 * between screens.
 */
private fun presenterModuleConfig(module: Module): Unit = with(module) {

    // A presenter whose constructor takes arguments is built by its factory object, which resolves
    // each argument from this container by type; the others are built with no arguments.
    factory { OffSessionPresenterDefinition(this, it) }

    // Built with no arguments, so nothing here depends on other definitions.
    factory { FirebasePresenter() }

    // RegisterPresenterFactory receives this scope and the caller's parameters, so a missing
    // dependency surfaces only when a register presenter is first requested.
    factory { RegisterPresenterFactory(this, it) }

    factory { LoginPresenterFactory(this, it) }

    // View models are registered as factories too, so each request gets its own instance.
    factory { LoginIdiomsViewModel() }

    factory { LocalViewModel() }

    factory { JobApplicationResultsViewModel() }

    factory { TutorialPresenter() }

    factory { SearchAutoCompletePresenterFactory(this, it) }

    factory { RolePresenterFactory(this, it) }

    factory { RecentsPresenterFactory(this, it) }

    factory { LocalPresenterFactory(this, it) }

    factory { SavedSearchPresenterFactory(this, it) }

    factory { SearchResultsPresenterFactory(this, it) }

    factory { FilterPresenter() }

    factory { SearchDetailsPresenterFactory(this, it) }

    factory { MenuPresenter() }

    factory { LinksPresenterFactory(this, it) }

    factory { DashboardPresenterFactory(this, it) }

    factory { TipOfTheDayPresenterFactory(this, it) }

    factory { MatchCardPresenterFactory(this, it) }

    factory { HistoricStatusPresenterFactory(this, it) }

    factory { HistoricListPresenterFactory(this, it) }

    factory { HistoricCardPresenterFactory(this, it) }

    factory { ConfigurationPresenter() }

    factory { AccountDeletionSolicitationPresenter() }

    factory { AccountManagementPresenter() }

    // The base presenter types are also resolvable on their own, each as a new instance per
    // request.
    factory { BasePresenter() }

    factory { BaseDisposablePresenter() }

    // RxBusPresenterFactory resolves its arguments from this container. The RxBus registered as a
    // single in the utilities module is the likely source, if the presenter needs one.
    factory { RxBusPresenterFactory(this, it) }

    factory { SessionPresenter() }

    factory { WebViewPresenter() }

    factory { ChatPresenter() }

    // Registered here even though its package lies outside the presentation UI packages, so it is
    // injected like the other presenters.
    factory { DeviceDetectionPresenter() }
}
