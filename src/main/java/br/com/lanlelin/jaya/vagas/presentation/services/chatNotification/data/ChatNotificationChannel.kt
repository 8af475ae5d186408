/*
 * Builds a high-importance notification channel for chat alerts that plays the system's default
 * notification sound. Each call to build() returns a new channel object, but the channel ID is
 * always the same fixed string.
 */
package br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.data

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.media.RingtoneManager

object ChatNotificationChannel {
    private const val channelId = "chat_channel_id"
    private const val chatName = "Chat Vagas"
    private const val descriptionText = "Alerta de conversa no chat Vagas"
    fun build(): NotificationChannel {
        return NotificationChannel(
            channelId,
            chatName,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = descriptionText

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            // The sound and audio attributes only take effect if they are set before the channel
            // is registered with NotificationManager.
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes)
        }
    }
}
