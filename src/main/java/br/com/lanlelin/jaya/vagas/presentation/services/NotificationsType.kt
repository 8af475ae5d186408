package br.com.lanlelin.jaya.vagas.presentation.services

import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.SfmcCategories

/**
 * Kinds of push the app handles, keyed by the "type" value of the push data (or the "category" of a
 * Marketing Cloud push). Each kind posts its system notification under its own id, so a new push
 * replaces the previous one of the same kind only.
 */
enum class NotificationsType(val typeId: String) {
    /**
     * Declaration order matters: getNotificationId is ordinal + 1, so inserting or moving a
     * constant changes the notification id and request code of every later kind.
     */
    GERAL_NOTIFICATIONS("1"),
    CURRICULUM_VIEWED("2"),
    SAVED_SEARCH_NOTIFICATIONS("3"),
    PASSWORD_CHANGED_NOTIFICATIONS("4"),
    ACCOUNT_DELETED_NOTIFICATIONS("5"),
    CHAT_NOTIFICATIONS("6"),
    // A Marketing Cloud push names its kind by its "category" key, with the ids of SfmcCategories.
    SFMC_CURRICULUM(SfmcCategories.SFMC_CV.id),
    SFMC_DAILY_TIP(SfmcCategories.SFMC_TIP.id),
    SFMC_JOB_OPPORTUNITY(SfmcCategories.SFMC_JOB.id),

    /**
     * Any type the app does not know; callers ignore it (the Java switch falls into default).
     */
    UNKNOWN_NOTIFICATIONS("");

    /**
     * The id of this kind's system notification and of its PendingIntent request code.
     */
    fun getNotificationId(): Int = ordinal + 1

    companion object {
        /**
         * Never null, so a Java switch can take the result: unknown or blank types give
         * UNKNOWN_NOTIFICATIONS.
         */
        @JvmStatic
        fun getNotificationType(typeId: String?): NotificationsType {
            // Trimmed so a padded value still matches, e.g. " 2 " gives CURRICULUM_VIEWED; null or
            // blank gives UNKNOWN_NOTIFICATIONS.
            val type = typeId?.trim()
            if (type.isNullOrEmpty()) {
                return UNKNOWN_NOTIFICATIONS
            }
            // The first kind in declaration order with an equal id wins, so the ids, those of
            // SfmcCategories included, have to stay distinct.
            return values().firstOrNull { it.typeId == type } ?: UNKNOWN_NOTIFICATIONS
        }
    }
}
