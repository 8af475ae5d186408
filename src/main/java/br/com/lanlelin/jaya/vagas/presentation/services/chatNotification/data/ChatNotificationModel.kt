/*
 * Extends NotificationModel with an optional chat URL path and an optional company name.
 * getEnterprise() falls back to "Empresa" and chatParams falls back to an empty string when the
 * value is absent.
 */
package br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.data

import br.com.lanlelin.jaya.vagas.presentation.services.NotificationModel

class ChatNotificationModel(
    private val chatTitle: String?,
    private val chatMessage: String,
    private var chatType: String,
    private val notificationId: Int?,
    private val chatUrlParams: String?,
    private val enterprise: String?
) : NotificationModel(chatTitle, chatMessage, chatType, notificationId) {
    fun getEnterprise(): String = enterprise ?: "Empresa"
    val chatParams get() = chatUrlParams ?: ""
}
