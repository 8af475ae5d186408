/*
 * Posts chat message notifications and records in shared preferences that chat notifications
 * exist, along with a separate external-link flag. sendChatNotification picks a path by API level.
 * From N it looks for an already shown notification with the same id; on P and above it rebuilds
 * that one to append the message, and otherwise it builds a fresh one with buildNotification.
 * Below N it calls buildNotificationCompat with an id taken from the clock. Freshly built
 * notifications open SessionActivity with the chat's extras, and every path ends by setting the
 * has-notifications flag.
 */
package br.com.lanlelin.jaya.vagas.presentation.services.chatNotification

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationManager
import android.app.Person
import android.content.Context
import android.content.Intent
import android.os.Build
import android.service.notification.StatusBarNotification

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager

import br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.builders.buildNotification
import br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.builders.buildNotificationCompat
import br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.data.ChatNotificationModel
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.glueIntListAsInt

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class ChatNotificationsHelper {

    object Persistence {

        private const val CHAT_HAS_NOTIFICATIONS = "chatHasNotifications"
        private const val CHAT_HAS_EXTERNAL_LINK = "chatHasExternalLink"

        /**
         * sendChatNotification writes true here after each post; apply() saves asynchronously, so
         * the call returns before the value reaches disk.
         */
        fun setNotification(context: Context, hasNotification: Boolean) {

            val sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(context)

            val editor = sharedPreferences.edit()
            editor.putBoolean(CHAT_HAS_NOTIFICATIONS, hasNotification)
            editor.apply()
        }

        fun hasNotifications(context: Context): Boolean {

            val sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(context)

            return sharedPreferences.getBoolean(CHAT_HAS_NOTIFICATIONS, false)
        }

        fun setExternalLink(context: Context, externalLinkClick: Boolean) {

            val sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(context)

            val editor = sharedPreferences.edit()
            editor.putBoolean(CHAT_HAS_EXTERNAL_LINK, externalLinkClick)
            editor.apply()
        }

        fun hasExternalLink(context: Context): Boolean {

            val sharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(context)

            return sharedPreferences.getBoolean(CHAT_HAS_EXTERNAL_LINK, false)
        }
    }

    companion object {

        fun sendChatNotification(context: Context, notification: ChatNotificationModel) {

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // Queries the notifications this app currently shows; the result is null when none
                // has this id, which sends the flow to a fresh build.
                val activeNotification = findActiveNotification(context.applicationContext, notification.id)

                // The conversation is merged from P on, where the posted notification carries its
                // messaging style; below P the message is posted again under the same id.
                if (activeNotification != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                    // The recovered builder keeps the shown notification's settings, including its
                    // content intent, so no new intent is built on this path.
                    implementRecoveryBuilder(activeNotification, context, notification)

                } else {

                    val notificationBuilder = buildNotification(
                            context,
                            notificationManager,
                            notification,
                            buildChatNotificationIntent(context, notification))

                    // Posting under the chat's id replaces any entry already shown for it instead
                    // of adding a second one.
                    notificationManager.notify(notification.id, notificationBuilder.build())
                }

            } else {

                // The id comes from the clock on each call, so messages below N get separate
                // entries; the same value is also the PendingIntent request code.
                val id = getNotificationId()!!

                val notificationBuilder = buildNotificationCompat(
                        context,
                        notification,
                        id,
                        buildChatNotificationIntent(context, notification))

                notificationManager.notify(id, notificationBuilder.build())
            }

            // Runs after all branches, so the flag is set even when an existing entry was only
            // updated.
            Persistence.setNotification(context, true)
        }

        // Rebuilds the active conversation and appends the new message to it
        @RequiresApi(api = Build.VERSION_CODES.P)
        private fun implementRecoveryBuilder(activeNotification: Notification, context: Context, notification: ChatNotificationModel) {

            // Reads the message history from the shown notification; the !! expects a messaging
            // style, which buildNotification adds from P on.
            val mCompat = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(activeNotification)
            val builder = Notification.Builder.recoverBuilder(context, activeNotification)

            // Every replayed message is attributed to this message's enterprise, not the original
            // sender, and without the icon and importance set in buildNotification.
            val person = Person.Builder().setName(notification.getEnterprise()).build()
            val mPerson = Notification.MessagingStyle(person)
            mPerson.conversationTitle = mCompat!!.conversationTitle

            val messages = mCompat.messages

            // Messages with null text are dropped; the others keep their original timestamps,
            // while the new message is stamped with the current time.
            for (message in messages) {
                val text = message.text
                if (text != null) {
                    mPerson.addMessage(text, message.timestamp, person)
                }
            }
            mPerson.addMessage(
                    notification.message,
                    System.currentTimeMillis(),
                    person)
            // The old style is replaced by the rebuilt one, and reposting under the same id
            // updates the entry in place.
            builder.style = mPerson

            NotificationManagerCompat.from(context).notify(notification.id, builder.build())
        }

        private fun buildChatNotificationIntent(context: Context, chatNotification: ChatNotificationModel): Intent {

            val intent = Intent(context.applicationContext, SessionActivity::class.java)
            intent.putExtra("notificationType", chatNotification.type)
            intent.putExtra("notification_chat_id", chatNotification.id)
            intent.putExtra("notification_vagas_chat", chatNotification.chatParams)
            // CLEAR_TOP with SINGLE_TOP reuses a SessionActivity already in the task, clearing the
            // activities above it instead of stacking a new instance.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP

            return intent
        }

        @TargetApi(Build.VERSION_CODES.M)
        private fun findActiveNotification(context: Context, notificationId: Int): Notification? {

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notifications = notificationManager.activeNotifications
            var notification: StatusBarNotification? = null

            // Linear scan where the first id match wins; notification tags are not compared.
            for (statusBarNotification in notifications) {

                if (statusBarNotification.id == notificationId) {
                    notification = statusBarNotification
                    break
                }
            }
            if (notification != null) {
                return notification.notification
            }
            return null
        }

        // Builds an id from the current day, hour, minute and millisecond
        private fun getNotificationId(): Int? {

            val c = Calendar.getInstance()
            c.time = Date()

            // For the 5th day at 3:07 and 42 ms the list is [5, 3, 7, 42]; HOUR is the 12-hour
            // field, so 3 a.m. and 3 p.m. give the same entry.
            val elements = ArrayList<Int>()
            elements.add(c.get(Calendar.DAY_OF_MONTH))
            elements.add(c.get(Calendar.HOUR))
            elements.add(c.get(Calendar.MINUTE))
            elements.add(c.get(Calendar.MILLISECOND))

            return glueIntListAsInt(elements)
        }
    }
}
