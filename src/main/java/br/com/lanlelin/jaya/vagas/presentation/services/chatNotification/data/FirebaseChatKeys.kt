/*
 * Pairs two chat fields with the string keys stored in key.
 */
package br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.data

enum class FirebaseChatKeys(val key: String) {
    CHAT_URL_PARAMS("chat_path"),
    CHAT_ENTERPRISE_NAME("thread-id")
}
