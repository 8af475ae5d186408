/*
 * Builds click and swipe events for the tutorial screen and hands each one, with its interaction
 * type, to the injected Analytics, returning the event it gives back. A screen view sends only the
 * shared screen-name constant. The click methods differ only in their TutorialEvents category, and
 * search also uses a fixed label in place of the screen name.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsInteractionType

class TutorialAnalyticsEvents(
    private val analytics: Analytics
) {
    fun onScreenView() {
        analytics.onScreenView(analyticsTutorialScreenName)
    }

    /**
     * The caller's button text becomes the action, and both label and name are the screen-name
     * constant.
     */
    fun onClickRegister(buttonLabel: String): AnalyticsEvent {
        val event = AnalyticsEvent(
            category = TutorialEvents.EVENT_REGISTER_ACTION.value,
            action = buttonLabel,
            label = analyticsTutorialScreenName,
            name = analyticsTutorialScreenName
        )
        return analytics.onInteractionEvent(event, AnalyticsInteractionType.CLICK)
    }

    fun onClickLogin(buttonLabel: String): AnalyticsEvent {
        val event = AnalyticsEvent(
            category = TutorialEvents.EVENT_LOGIN_ACTION.value,
            action = buttonLabel,
            label = analyticsTutorialScreenName,
            name = analyticsTutorialScreenName
        )
        return analytics.onInteractionEvent(event, AnalyticsInteractionType.CLICK)
    }

    fun onClickSearch(buttonLabel: String): AnalyticsEvent {
        val event = AnalyticsEvent(
            category = TutorialEvents.EVENT_SEARCH_ACTION.value,
            action = buttonLabel,
            label = TutorialEvents.EVENT_SEARCH_LABEL.value,
            name = analyticsTutorialScreenName
        )
        return analytics.onInteractionEvent(event, AnalyticsInteractionType.CLICK)
    }

    /**
     * Unlike the clicks, the category is the screen name and the action is the fixed swipe text,
     * so the page label is the field that varies.
     */
    fun onPageSelect(tutorialLabel: String): AnalyticsEvent {
        val event = AnalyticsEvent(
            action = AnalyticsInteractionType.SWIPE.value,
            category = analyticsTutorialScreenName,
            label = tutorialLabel,
            name = analyticsTutorialScreenName
        )
        return analytics.onInteractionEvent(event, AnalyticsInteractionType.SWIPE)
    }
}
