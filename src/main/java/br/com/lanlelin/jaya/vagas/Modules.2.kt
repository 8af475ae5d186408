package br.com.lanlelin.jaya.vagas

import android.content.Context

import br.com.lanlelin.jaya.vagas.data.services.appSignature.AppSignature
import br.com.lanlelin.jaya.vagas.data.services.tappingJack.TapJackingHandler
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.RxBus
import br.com.lanlelin.jaya.vagas.presentation.components.VagasAlertBlockSeeMoreActionHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewNavigationTabHandler
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.ErrorUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.FileResolver
import br.com.lanlelin.jaya.vagas.presentation.utils.NetConnection

import com.google.firebase.analytics.FirebaseAnalytics

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Every binding here is a single, so each type resolves to one shared instance per Koin container;
 * get() arguments are resolved by type from the other bindings in the graph.
 */
val utilsModule = module {

    single { Persistence(get()) }

    single { SessionManager(get(), get()) }

    // Built from androidContext(), so this module only resolves after startKoin has been given the
    // application context.
    single { FirebaseAnalytics.getInstance(androidContext()) }

    single { FirebaseAnalyticsManager(get(), get()) }

    single { RxBus()}

    // MODE_PRIVATE keeps the preferences file readable only by this app; any get() of
    // SharedPreferences resolves to this one file.
    single { androidContext().getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE) }

    single { FileResolver(get()) }

    single { NetConnection(get()) }

    single { AppUtils() }

    single { ErrorUtils(get()) }

    single { MenuViewNavigationTabHandler() }

    single { AppSignature(get()) }

    single { TapJackingHandler() }

    single { VagasAlertBlockSeeMoreActionHandler(get(), get(), get()) }
}
