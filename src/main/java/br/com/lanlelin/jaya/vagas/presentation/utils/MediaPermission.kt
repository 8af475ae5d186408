/*
 * Declares a media permission contract: a Helper registers for results on an activity or fragment
 * and launches the media intent, while a Listener gets the media callback or an error alert.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.content.Context

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

interface MediaPermission {
    interface Listener {
        fun mediaCallback()
        fun showPermissionErrorAlert()
    }

    interface Helper {
        fun registerForResult(activity: ComponentActivity)
        fun registerForResult(fragment: Fragment)
        fun callMediaIntent(context: Context)
    }
}
