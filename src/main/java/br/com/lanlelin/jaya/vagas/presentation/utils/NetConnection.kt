package br.com.lanlelin.jaya.vagas.presentation.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a network connection, asked before each request.
 */
class NetConnection(private val context: Context) {

    /**
     * True when there is an active network and it is connected; false with none.
     */
    @Suppress("DEPRECATION")
    fun isThereInternetConnection(): Boolean {
        // Without the connectivity service the device is reported as offline.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        // A null active network compares as false. Connected means a link is up, not that a server
        // can be reached.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
