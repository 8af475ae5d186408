/*
 * Central sender of analytics events. It rewrites an event's action and label according to the
 * interaction type, sends the bundle through AnalyticsManager's Firebase call, logs it with Timber
 * and returns the same event object. Promotion events are sent under the promotion's own type as
 * the event name. setUserProperty links analytics to the current session user's id.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics

import android.os.Bundle

import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsInteractionType
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsManager
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsNonInteractionType
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsPromotionEvent
import br.com.lanlelin.jaya.vagas.datasource.manager.SessionManager
import br.com.lanlelin.jaya.vagas.presentation.extensions.formatToAnalyticsTextMode

import timber.log.Timber

class Analytics(
  private val analyticsManager: AnalyticsManager,
  private val sessionManager: SessionManager
) {

  fun onScreenView(screenName: String) {
    val bundle = Bundle().apply {
      putString("screen_name", screenName)
    }
    // Screen views are sent under the fixed name "screenview", with the screen in the
    // "screen_name" key.
    sendEvent("screenview", bundle)
    Timber.i("AnalyticsEvent ScreenName: $bundle")
  }

  fun onInteractionEvent(
    analyticsEvent: AnalyticsEvent,
    interactionType: AnalyticsInteractionType
  ):AnalyticsEvent {
    // Action is rewritten before label; the label is trimmed first, so surrounding spaces never
    // reach the formatter.
    analyticsEvent.apply {
      action = onActionHandle(action, interactionType)
      label = onLabelInteractionHandle(label.trim(), interactionType)
    }

    // The same mutated object is returned, so callers see the rewritten action and label.
    sendEvent("interaction", analyticsEvent.bundle)
    Timber.i("AnalyticsEvent Interaction: ${analyticsEvent.bundle}")
    return analyticsEvent
  }

  fun onNonInteractionEvent(
    analyticsEvent: AnalyticsEvent,
    interactionType: AnalyticsNonInteractionType
  ): AnalyticsEvent {
    analyticsEvent.apply {
      // Must handle the label before send it to the analytics formatted as standard text mode
      label = onLabelNonInteractionHandle(label.trim(), interactionType)
    }

    sendEvent("non_interaction", analyticsEvent.bundle)
    Timber.i("AnalyticsEvent NonInteraction: ${analyticsEvent.bundle}")
    return analyticsEvent
  }

  fun onPromotionEvent(analyticsPromotionEvent: AnalyticsPromotionEvent): AnalyticsPromotionEvent {
    val eventType = analyticsPromotionEvent.promotion.type
    Timber.i("AnalyticsEvent onPromotionEvent: eventType($eventType), promotionBundle: ${analyticsPromotionEvent.bundle}")

    // The promotion type, such as view_promotion or select_promotion, becomes the event name
    // instead of a fixed one.
    sendEvent(eventType, analyticsPromotionEvent.bundle)
    return analyticsPromotionEvent
  }

  fun setUserProperty() {
    // With no session user, ?.id is null and toString() turns it into the text "null", which is
    // what gets sent.
    analyticsManager.setUserProperty(sessionManager.getUser()?.id.toString())
    Timber.i("AnalyticsEvent UserProperty: ${sessionManager.getUser()?.id}")
  }

  // PRIVATE METHODS
  private fun sendEvent(eventType: String, bundle: Bundle) =
    analyticsManager.sendFirebaseEvent(eventType, bundle)

  private fun onActionHandle(action: String, interactionType: AnalyticsInteractionType): String {
    return when (interactionType) {
      // CLICK joins the type value and the formatted action with a colon; SWIPE replaces the
      // action with the type value alone; any other type keeps the action unchanged.
      AnalyticsInteractionType.CLICK -> "${interactionType.value}:${action.formatToAnalyticsTextMode()}"
      AnalyticsInteractionType.SWIPE -> interactionType.value
      else -> action
    }
  }

  private fun onLabelInteractionHandle(label: String, interactionType: AnalyticsInteractionType) =
    when(interactionType) {
      // Only SWIPE and IDIOM labels are reformatted; every other type keeps the trimmed label as
      // it is.
      AnalyticsInteractionType.SWIPE, AnalyticsInteractionType.IDIOM -> label.formatToAnalyticsTextMode()
      else -> label
    }

  /**
   * This when is exhaustive, so adding an AnalyticsNonInteractionType value requires a new branch
   * here.
   */
  private fun onLabelNonInteractionHandle(label: String, nonInteractionType: AnalyticsNonInteractionType) =
    when(nonInteractionType) {
      AnalyticsNonInteractionType.SUCCESS, AnalyticsNonInteractionType.ERROR -> label.formatToAnalyticsTextMode()
      // ORGANIC labels are only trimmed, so the caller must format them beforehand.
      AnalyticsNonInteractionType.ORGANIC -> label
    }
}
