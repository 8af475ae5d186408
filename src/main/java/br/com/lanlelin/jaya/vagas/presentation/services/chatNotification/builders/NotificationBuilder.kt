/*
 * Builds the platform Notification.Builder for one chat message on API N and above, adding
 * features by version. Every version gets a content intent that opens the chat. On O a channel is
 * registered, below O a default sound is set, and on P a messaging style names the enterprise as
 * sender. The caller posts the result, and ChatNotificationsHelper later reads the P style back to
 * append messages.
 */
package br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.builders

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.media.RingtoneManager
import android.os.Build

import androidx.annotation.RequiresApi

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.data.ChatNotificationChannel
import br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.data.ChatNotificationModel

@SuppressLint("PrivateResource")
@RequiresApi(api = Build.VERSION_CODES.N)
fun buildNotification(
        context: Context,
        notificationManager: NotificationManager,
        notification: ChatNotificationModel,
        intent: Intent): Notification.Builder {

    // The request code is notification.id, so each chat gets its own PendingIntent with its own
    // extras rather than sharing one. On O the channel id given here is replaced below by the id
    // of the channel actually created.
    var notificationBuilder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                Notification.Builder(context.applicationContext, "notification_vagas_chat")
            else
                @Suppress("DEPRECATION") Notification.Builder(context.applicationContext))
            .setContentIntent(
                    PendingIntent.getActivity(
                            context,
                            notification.id,
                            intent,
                            VagasUtils.intentFlag))
            .setColor(context.getColor(R.color.mainColorBackground))
            .setSmallIcon(R.drawable.ic_notifications)
            .setContentTitle(notification.title)
            .setAutoCancel(true)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        val channel = ChatNotificationChannel.build()
        val channelName = channel.id

        with (notificationManager) {
            // Runs on every message; creating a channel whose id already exists does not reset its
            // settings.
            createNotificationChannel(channel)
        }

        notificationBuilder = notificationBuilder.setChannelId(channelName)

    } else {
        @Suppress("DEPRECATION")
        notificationBuilder = notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
    }

    // This text is what shows below P; from P the messaging style set next governs how the message
    // is displayed.
    notificationBuilder.setContentText(notification.message)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

        val icon = Icon.createWithResource(context, R.mipmap.ic_launcher_round)

        val person = Person.Builder()
                .setName(notification.getEnterprise())
                .setIcon(icon)
                .setImportant(true)
                .build()

        val message = Notification.MessagingStyle.Message(
                notification.message,
                System.currentTimeMillis(),
                person)

        // The style holds only this one message; later messages are added by rebuilding it in
        // ChatNotificationsHelper.
        notificationBuilder.setStyle(Notification.MessagingStyle(person)
                .addMessage(message)
                .setConversationTitle(notification.title))
    }

    return notificationBuilder
}
