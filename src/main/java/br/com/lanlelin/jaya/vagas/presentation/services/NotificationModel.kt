/*
 * Exposes non-null notification fields with defaults: id 0, a fixed title, and an empty message
 * and type. isValid checks the raw values: it needs a non-empty message and type and a present id,
 * but no title.
 */
package br.com.lanlelin.jaya.vagas.presentation.services

import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty

open class NotificationModel(private val rawTitle: String?,
                        private val rawMessage: String?,
                        private val rawType: String?,
                        private val rawId: Int?) {

    val id = rawId ?: 0

    val title = rawTitle ?: "JOBPORTAL"

    val message = rawMessage ?: ""

    val type = rawType ?: ""

    fun isValid(): Boolean {
        return rawMessage.isNotNullOrEmpty() && rawId != null && rawType.isNotNullOrEmpty()
    }
}
