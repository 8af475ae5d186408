/*
 * Application subclass that, when the process starts, sets up app-wide services in a fixed order:
 * Koin dependency injection, MarketingCloudService, Timber logging, the security provider,
 * analytics and crash reporting, fonts, activity lifecycle callbacks, then Zoho Desk. It exposes
 * itself through the companion's instance so other code can reach the Application object once
 * onCreate has run. MultiDex is installed in attachBaseContext, which runs before onCreate.
 */
package br.com.lanlelin.jaya.vagas

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import br.com.lanlelin.jaya.vagas.data.services.ReleaseTree
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.MarketingCloudService
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler
import br.com.lanlelin.jaya.vagas.presentation.ui.help.HelpPage

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zoho.desk.asap.api.ZohoDeskPortalSDK

import io.github.inflationx.calligraphy3.CalligraphyConfig

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

import timber.log.Timber

import unnamed.VagasContextWrapper

class VagasApplication : MultiDexApplication() {
    private lateinit var apiProvider: ZohoDeskPortalSDK
    private lateinit var lifecycleHandler: LifecycleHandler
    var unloggedJobCandidatureRequestJob: Job? = null

    companion object {
        /**
         * The [VagasApplication] singleton.
         */
        lateinit var instance: VagasApplication

        private var sAnalytics: GoogleAnalytics? = null
        /**
         * Held in the companion, so the flag is process-wide rather than per instance; it is
         * written only through setShowsCurriculum.
         */
        private var showsCurriculum: Boolean = false

        fun setShowsCurriculum(showsCurriculum: Boolean) {
            Companion.showsCurriculum = showsCurriculum
        }
    }

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Set before any initializer runs, so code they trigger can read instance; reading the
        // lateinit instance before this line throws UninitializedPropertyAccessException.
        instance = this

        initKoin()

        initSalesForceSDK()

        initTimber()

        initSecurityProvider()

        initGoogleAnalytics()

        initCalligraphy()

        initLifecycle()

        // Assigned last, so apiProvider is uninitialized until every earlier initializer has
        // returned.
        apiProvider = HelpPage.configAndInitZohoDesk(applicationContext)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes the base context and the "pt" language code to VagasContextWrapper.wrap on every
        // configuration change.
        VagasContextWrapper.wrap(baseContext, "pt")
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing here, before onCreate, lets classes from secondary dex files load during
        // startup.
        MultiDex.install(this)
    }

    /**
     * Init sales force sdk
     */
    private fun initSalesForceSDK() = MarketingCloudService.build(this)

    /**
     * Init timber
     */
    private fun initTimber() {
        Timber.plant(ReleaseTree())

        MarketingCloudService.build(this)
    }

    /**
     * Init additional security provider
     */
    private fun initSecurityProvider() {
        // Both Play Services failure types are caught and only printed, so startup goes on even if
        // the provider cannot be installed.
        try {
            ProviderInstaller.installIfNeeded(applicationContext)
        } catch (ex: GooglePlayServicesRepairableException) {
            ex.printStackTrace()
        } catch (ex: GooglePlayServicesNotAvailableException) {
            ex.printStackTrace()
        }
    }

    /**
     * Init google analytics and crashlytics (FirebaseCrashlytics) configs
     */
    private fun initGoogleAnalytics() {
        sAnalytics = GoogleAnalytics.getInstance(this)
        // Crash collection is switched on at every launch.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    /**
     * Init lib to change fonts
     */
    private fun initCalligraphy() {
        CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
    }

    /**
     * Register activity lifecycle callbacks
     */
    private fun initLifecycle() {
        lifecycleHandler = LifecycleHandler()
        // The handler receives callbacks only for activities whose lifecycle events happen after
        // registration.
        registerActivityLifecycleCallbacks(lifecycleHandler)
    }

    private fun initKoin() {
        startKoin {
            androidLogger()
            androidContext(this@VagasApplication)
        }
        // Runs after startKoin, so the Koin context already exists when injectFeature executes.
        injectFeature()
    }
}
