package br.com.lanlelin.jaya.vagas

import android.os.Build
import br.com.lanlelin.jaya.network.api.createNetworkClient
import br.com.lanlelin.jaya.network.converters.NullToEmptyStringAdapter
import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.AppUpdateAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.HiringTypesAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.LoginAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.TutorialAnalyticsEvents
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsManager
import br.com.lanlelin.jaya.vagas.datasource.NetworkApi
import com.squareup.moshi.Moshi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

private const val BASE_URL = "https://api.jobboard.example"
private val USER_AGENT = "Vagas de Emprego/11.6.0 (Android; ${Build.VERSION.RELEASE})"

/**
 * Every response parsed through this Moshi instance goes through NullToEmptyStringAdapter before
 * reaching NetworkApi models.
 */
private val moshi = Moshi.Builder().add(NullToEmptyStringAdapter).build()

/**
 * Being lazy, loadFeatureInitializer runs once, on the first read of loadFeature, and repeated
 * reads do nothing more.
 */
private val loadFeature by lazy {
    loadFeatureInitializer()
}

/**
 * This property is initialized together with the file's other top-level values, so the Retrofit
 * client is built on first access to this file, not on first use of the API.
 */
internal val getNetworkApi = getRetrofit().create(NetworkApi::class.java)

/**
 * Reading loadFeature is what triggers the one-time initializer; the value itself is unused.
 */
fun injectFeature() {
    loadFeature
}

val appModule: Module = module(createdAtStart = false) { appModuleConfig(this) }

val schedulersModule: Module = module(createdAtStart = false) { schedulersModuleConfig(this) }

val utilsModule: Module = module(createdAtStart = false) { utilsModuleConfig(this) }

/**
 * Unlike the other modules, this one is declared with var and without createdAtStart, so it can be
 * reassigned.
 */
var analyticsEventsModule: Module = module {
    single { AnalyticsManager(appContext = androidContext()) }
    // Needs a sessionManager binding that this module does not declare, so another loaded module
    // must supply it.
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

private fun getRetrofit(): Retrofit {
    return createNetworkClient(BASE_URL, false, USER_AGENT, moshi)
}
