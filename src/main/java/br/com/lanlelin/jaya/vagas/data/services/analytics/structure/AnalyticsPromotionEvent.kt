/*
 * Turns a Promotion into a Bundle under fixed promotion and creative keys.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import android.os.Bundle

class AnalyticsPromotionEvent(
    val promotion: Promotion
) {
    /**
     * Every field is written even when empty, unlike AnalyticsEvent, and the promotion type is
     * left out.
     */
    val bundle: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("promotion_id", promotion.id)
            bundle.putString("promotion_name", promotion.name)
            bundle.putString("creative_name", promotion.creativeName)
            bundle.putString("creative_slot", promotion.creativeSlot)
            bundle.putString("location_id", promotion.locationId)
            return bundle
        }
}
