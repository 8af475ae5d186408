package br.com.lanlelin.jaya.vagas.presentation.ui.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the app's started and stopped activities, so any class can ask whether the app is
 * visible to the user. Registered by VagasApplication.
 */
class LifecycleHandler : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * The callbacks run on the main thread; both counters only grow, and visibility is read
         * from their difference.
         */
        private var started = 0
        private var stopped = 0

        /**
         * True while an activity of the app is started and not yet stopped.
         */
        @JvmStatic
        fun isApplicationVisible(): Boolean = started > stopped
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // On a switch between activities the next one starts before the previous one stops, so the
        // count does not drop in between.
        ++started
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        ++stopped
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
