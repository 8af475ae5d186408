/*
 * Reports a chosen hiring-type filter as an ORGANIC non-interaction event. Analytics only trims
 * ORGANIC labels, so this class does all of the label formatting itself. The label is the fixed
 * prefix followed by the hiring type, normalised through a chain of string extensions.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.events

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsNonInteractionType
import br.com.lanlelin.jaya.vagas.presentation.extensions.camelToSnakeCase
import br.com.lanlelin.jaya.vagas.presentation.extensions.capitalizeWords
import br.com.lanlelin.jaya.vagas.presentation.extensions.removeAllSpaces
import br.com.lanlelin.jaya.vagas.presentation.utils.removeAccents

class HiringTypesAnalyticsEvents(
  private val analytics: Analytics
) {

  /**
   * This prefix goes on every label, even when the formatted type comes out empty.
   */
  private val hiringTypeStaticLabel = "filtro_mo_"

  fun sendHiringTypeToAnalytics(hiringType: String) =
    analytics.onNonInteractionEvent(
      AnalyticsEvent(
        category = HiringTypeEvents.EVENT_CATEGORY.value,
        action = HiringTypeEvents.EVENT_ACTION.value,
        label = formatFilterTypeOption(type = hiringType),
        name = analyticsHiringTypesScreenName
      ),
      AnalyticsNonInteractionType.ORGANIC
    )

  // PRIVATE METHODS

  /**
   * Formats the selected hiring type in snake case, without spaces and accents,
   * preceded by the label: filtro_mo_
   */
  private fun formatFilterTypeOption(type: String): String {
    // The chain lowercases the type, capitalises each word, removes spaces, converts camel case to
    // snake case and strips accents. If removeAllSpaces or camelToSnakeCase returns null, the
    // suffix is empty and only the prefix is sent.
    return "$hiringTypeStaticLabel${
      type
        .lowercase()
        .capitalizeWords()
        .removeAllSpaces()?.camelToSnakeCase()?.removeAccents() ?: ""
    }"
  }
}
