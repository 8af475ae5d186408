/*
 * Exposes the Marketing Cloud setup through a companion object that extends MarketingCloudManager,
 * so callers reach its protected helpers as static-style calls. build configures and initializes
 * the SDK. setData later sets the contact key and attributes, setPushToken registers the FCM
 * token, and onMessageReceived forwards incoming pushes to the SDK.
 */
package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

import android.content.Context
import android.util.Log
import br.com.lanlelin.jaya.network.security.VagasSecurity
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import timber.log.Timber

class MarketingCloudService {

    companion object : MarketingCloudManager() {
        fun build(context: Context) {
            val cloudBuilder = MarketingCloudConfig.builder()

            // Each value from VagasSecurity.decrypt is applied only when it is non-null, so a null
            // result leaves that builder field unset.
            VagasSecurity.decrypt("CNEZH3SSjl2kXUBEj9M/shWdxxys03CF9MarlvVL8nK/zvBqaDersaHbyxBZi3ML")
                ?.let { cloudBuilder.setApplicationId(it) }

            VagasSecurity.decrypt("TFGUM84HUKyFfhBENV4HG6yplHczWzPsjPMNbFnJLF0=")
                ?.let { cloudBuilder.setAccessToken(it) }

            // Registration is delayed until a contact key is set, so the device does not register
            // until setData has supplied one.
            cloudBuilder.setMarketingCloudServerUrl("https://mc-tenant.example/")
                .setMid("YOUR_MID")
                .setNotificationCustomizationOptions(setNotificationOptions())
                .setAnalyticsEnabled(true)
                .setDelayRegistrationUntilContactKeyIsSet(true)

            // Initialize the SDK.
            MarketingCloudSdk.init(context, cloudBuilder.build(context)) { initStatus ->
                handleMarketingCloudInitialization(initStatus)
            }

            // Set SDK log level.
            MarketingCloudSdk.setLogLevel(Log.VERBOSE)

            // Create a custom notification channel for Android O.
            createCustomNotificationChannel(context)
        }

        fun setData(user: UserData?) {
            // The check is false when user or id is null, which makes the user!! that follows
            // depend on it. The contact key is set before the attributes.
            if (user?.id?.toString().isNotNullOrEmpty()) {
                setContactKey(user!!.id.toString())
                setMarketingCloudAttributes(user)
            }
        }

        fun setPushToken(token: String) {
            if (token.isNotEmpty()) {
                MarketingCloudSdk.requestSdk { sdk ->
                    // Set the FCM Token for push message data
                    var registeredPushToken = sdk.pushMessageManager.pushToken
                    // An empty token is skipped earlier, and a token equal to the SDK's current
                    // one is not set again.
                    if (token != registeredPushToken) {
                        sdk.pushMessageManager.setPushToken(token)
                        registeredPushToken = token
                        Timber.d("registeredPushToken: %s", registeredPushToken)
                    }
                }
            }
        }

        fun onMessageReceived(message: RemoteMessage) {
            MarketingCloudSdk.requestSdk { sdk -> sdk.pushMessageManager.handleMessage(message) }
        }
    }
}
