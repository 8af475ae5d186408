/*
 * Builds the analytics events for the app-update alert: a screen view, view and select promotion
 * events, and a button click, all sent through Analytics. Every creative name and click label
 * includes the minimum version stored by setInitialParams, so that call should come first. Until
 * it is made, a placeholder text stands in for the version.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsInteractionType
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsPromotionEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.Promotion

class AppUpdateAnalyticsEvents(
  private val analytics: Analytics,
) {
  /**
   * Stays empty until setInitialParams is called; getMinVersionName turns an empty value into the
   * placeholder.
   */
  private var minVersionValue = ""

  fun setInitialParams(minVersionValue: String) {
    this.minVersionValue = minVersionValue
  }


  fun onScreenView() {
    analytics.onScreenView(analyticsAppUpdateScreenName)
  }

  /**
   * The view and select events differ only in their type, which Analytics uses as the event name.
   */
  fun onView() =
    analytics.onPromotionEvent(
      AnalyticsPromotionEvent(
        Promotion(
          type = "view_promotion",
          id = AppUpdateEvents.EVENT_ID.value,
          name = AppUpdateEvents.EVENT_NAME.value,
          creativeName = buildCreativeName(),
          creativeSlot = AppUpdateEvents.EVENT_CREATIVE_SLOT.value,
          locationId = AppUpdateEvents.EVENT_LOCATION_ID.value
        )
      )
    )

  fun onSelect() =
    analytics.onPromotionEvent(
      AnalyticsPromotionEvent(
        Promotion(
          type = "select_promotion",
          id = AppUpdateEvents.EVENT_ID.value,
          name = AppUpdateEvents.EVENT_NAME.value,
          creativeName = buildCreativeName(),
          creativeSlot = AppUpdateEvents.EVENT_CREATIVE_SLOT.value,
          locationId = AppUpdateEvents.EVENT_LOCATION_ID.value
        )
      )
    )

  /**
   * The label is the creative name, and CLICK makes Analytics prefix the action with the click
   * type value.
   */
  fun onClick(buttonLabel: String) =
    analytics.onInteractionEvent(
      AnalyticsEvent(
        category = AppUpdateEvents.EVENT_NAME.value,
        action = buttonLabel,
        label = buildCreativeName(),
        name = analyticsAppUpdateScreenName
      ),
      AnalyticsInteractionType.CLICK
    )

  /**
   * With the minimum version "5.2.0" this gives "atualizacao-app:android-5.2.0"; with no version
   * set it gives "atualizacao-app:android-valor-indisponivel".
   */
  fun buildCreativeName() = "${AppUpdateEvents.EVENT_CREATIVE_NAME.value}android-${getMinVersionName()}"

  private fun getMinVersionName() = minVersionValue.ifEmpty { "valor-indisponivel" }
}
