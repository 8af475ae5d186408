/*
 * Gives subclasses protected helpers around the Marketing Cloud SDK. They log the init result,
 * create the "sfmcChannel" channel, set the contact key once and push user attributes. They also
 * build notification options that turn a message's "category" custom key into an SfmcCategory,
 * store an expected link in preferences and open SessionActivity with a matching notificationType
 * extra. Every registration change runs inside MarketingCloudSdk.requestSdk callbacks, which
 * receive the SDK instance.
 */
package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.preference.PreferenceManager
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.SfmcAttributes.CUSTOMER_ID
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.SfmcAttributes.EMAIL_ADDRESS
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.SfmcAttributes.FIRST_NAME
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.SfmcAttributes.LAST_NAME
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import br.com.lanlelin.jaya.vagas.presentation.services.NotificationsType
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import com.salesforce.marketingcloud.InitializationStatus
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationMessage
import timber.log.Timber

abstract class MarketingCloudManager {

    /**
     * SUCCESS logs at verbose level and FAILED logs the unrecoverable exception. Every other
     * status falls to the generic error log.
     */
    protected fun handleMarketingCloudInitialization(status: InitializationStatus) {
        when (status.status()) {
            InitializationStatus.Status.SUCCESS -> {
                Timber.v("Marketing Cloud init was successful")
            }
            InitializationStatus.Status.FAILED -> {
                Timber.e(
                    "Marketing Cloud failed to initialize.  Status: %s",
                    status.unrecoverableException()
                )
            }
            else -> {
                Timber.e("Marketing Cloud init status is unreachable")
            }
        }
    }

    /**
     * Channels exist only from Android O on. The id "sfmcChannel" must match the one returned by
     * the channel chooser in setNotificationOptions.
     */
    protected fun createCustomNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel =
                NotificationChannel(
                    "sfmcChannel",
                    "Marketing Cloud Messages",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            notificationManager.createNotificationChannel(channel)
        }
    }

    protected fun setContactKey(id: String) {
        MarketingCloudSdk.requestSdk { sdk ->
            val registrationManager = sdk.registrationManager
            // The key is written only when none is stored, so a later call with a different id
            // leaves the existing contact key in place. The log shows the value after the commit.
            if (registrationManager.contactKey.isNullOrEmpty()) {
                val editor = registrationManager.edit()
                editor.setContactKey(id)
                editor.commit()
            }
            Timber.d("Valor do contactKey: %s", registrationManager.contactKey)
        }
    }

    protected fun setMarketingCloudAttributes(user: UserData) {
        MarketingCloudSdk.requestSdk { sdk ->
            val registrationManager = sdk.registrationManager

            // All four attributes go through one editor and are committed once at the end.
            // UserName supplies the first and last name values taken from user.name.
            val editor = registrationManager.edit()
            editor.setAttribute(CUSTOMER_ID.key, user.id.toString())
            Timber.d("%s: %s", CUSTOMER_ID.key, user.id.toString())

            val userName = UserName(user.name)

            val firstName = userName.firstName
            editor.setAttribute(FIRST_NAME.key, firstName)
            Timber.d("%s: %s", FIRST_NAME.key, firstName)

            val lastName = userName.lastName
            editor.setAttribute(LAST_NAME.key, lastName)
            Timber.d("%s: %s", LAST_NAME.key, lastName)

            editor.setAttribute(EMAIL_ADDRESS.key, user.email)
            Timber.d("%s: %s", EMAIL_ADDRESS.key, user.email)

            editor.commit()

            Timber.d("SDKState on Register: %s", sdk.sdkState.toString())
        }
    }

    /**
     * Builds the options from a small icon, a launch intent provider and a channel id provider.
     * The launch provider resolves the category, stores any expected link before building the
     * PendingIntent, then opens SessionActivity with request code 0 and VagasUtils.intentFlag.
     */
    protected fun setNotificationOptions(): NotificationCustomizationOptions = NotificationCustomizationOptions.create(
        R.drawable.ic_notifications, { context, notificationMessage ->

            val category = getNotificationCategory(notificationMessage)
            category.checkIfCategoryHasLink(context)
            PendingIntent.getActivity(
                context,
                0,
                getRedirectIntent(category.id, context),
                VagasUtils.intentFlag
            )
        },
        { context, notificationMessage ->
            if (TextUtils.isEmpty(notificationMessage.url())) {
                // A message with no URL uses the SDK's default channel. For example, a message
                // carrying a URL goes to "sfmcChannel".
                com.salesforce.marketingcloud.notifications.NotificationManager.createDefaultNotificationChannel(context)
            } else {
                "sfmcChannel"
            }
        }
    )

    /**
     * Starts from a default SfmcCategory and fills it only when the custom keys contain
     * "category". The URL is copied as the link only inside that case. For example, a category of
     * "sfmc_job_opportunity" with a URL gives that id plus the link, while a message without the
     * key returns the defaults and ignores its URL.
     */
    protected open fun getNotificationCategory(notificationMessage: NotificationMessage): SfmcCategory {
        val notificationCategory = SfmcCategory()
        if (notificationMessage.customKeys()
                .isNotEmpty() &&
            notificationMessage.customKeys().containsKey("category")
        ) {
            notificationCategory.id =
                notificationMessage.customKeys()["category"].toString()
            if (notificationMessage.url()
                    .isNotNullOrEmpty()
            ) {
                notificationCategory.link = notificationMessage.url().toString()
            }
        }
        return notificationCategory
    }

    /**
     * Stores the link only when linkIsExpectedAndReceived reports true. apply() saves it to the
     * default shared preferences without waiting for the disk write.
     */
    private fun SfmcCategory.checkIfCategoryHasLink(context: Context) {
        if (linkIsExpectedAndReceived()) {
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("urlJobOpportunityLink", link)
                .apply()
        }
    }

    /**
     * Each of the three known category ids adds its notificationType extra plus CLEAR_TOP and
     * SINGLE_TOP, so an existing SessionActivity on top receives the intent instead of a new copy.
     * Any other id, including null, gives a plain intent with neither.
     */
    private fun getRedirectIntent(category: String?, context: Context): Intent {
        Timber.d("sfmc_category %s", category)
        return Intent(context.applicationContext, SessionActivity::class.java).apply {
            when (category) {
                NotificationsType.SFMC_CURRICULUM.typeId -> {
                    putExtra("notificationType", NotificationsType.SFMC_CURRICULUM.typeId)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                NotificationsType.SFMC_DAILY_TIP.typeId -> {
                    putExtra("notificationType", NotificationsType.SFMC_DAILY_TIP.typeId)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                NotificationsType.SFMC_JOB_OPPORTUNITY.typeId -> {
                    putExtra("notificationType", NotificationsType.SFMC_JOB_OPPORTUNITY.typeId)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
            }
        }
    }
}
