/*
 * Builds the support-library notification used below API N. The request code comes from the
 * caller's time-based id, a default sound is set, and the enterprise name is prefixed to the text
 * because no messaging style is applied.
 */
package br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.builders

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.data.ChatNotificationModel

 @Suppress("DEPRECATION")
 @SuppressLint("PrivateResource")
 fun buildNotificationCompat(context: Context, notification: ChatNotificationModel,
 typeId: Int, intent: Intent): NotificationCompat.Builder {
     // typeId is also the id the caller posts under, so each time-derived id gets its own
     // PendingIntent and extras.
     return NotificationCompat
             .Builder(context.applicationContext, "notification_vagas_chat")
             .setContentIntent(
                     PendingIntent.getActivity(
                             context,
                             typeId,
                             intent,
                             VagasUtils.intentFlag)
             )
             .setColor(ContextCompat.getColor(context, R.color.mainColorBackground))
             .setSmallIcon(R.drawable.ic_notifications)
             .setContentTitle(notification.title)
             .setAutoCancel(true)
             .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
             .setPriority(5)
             .setContentText(notification.getEnterprise() + ": " + notification.message)
 }
