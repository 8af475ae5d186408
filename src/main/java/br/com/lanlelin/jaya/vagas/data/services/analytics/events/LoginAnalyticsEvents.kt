package br.com.lanlelin.jaya.vagas.data.services.analytics.events

import br.com.lanlelin.jaya.vagas.data.services.analytics.Analytics
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsEvent
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsInteractionType
import br.com.lanlelin.jaya.vagas.data.services.analytics.structure.AnalyticsNonInteractionType

class LoginAnalyticsEvents(
  private val analytics: Analytics
) {

  /**
   * Send an analytics event when LoginScreen user viewed its content
   */
  fun onScreenView() {
    // Reports a screen view only; no interaction type rewriting applies.
    analytics.onScreenView(analyticsLoginScreenName)
  }

  /**
   * Send an analytics event when user click the sign up button
   * @param buttonLabel value that identify this click action
   * @return AnalyticsEvent object
   */
  fun onClickProfileButton(buttonLabel: String) =
    analytics.onInteractionEvent(
      AnalyticsEvent(
        category = LoginEvents.EVENT_PROFILE_BUTTON_ACTION.value,
        action = buttonLabel,
        label = analyticsLoginScreenName,
        name = analyticsLoginScreenName
      ),
      AnalyticsInteractionType.CLICK
    )

  /**
   * Send an analytics event when user click to find Login help
   * @return AnalyticsEvent object
   */
  fun onClickHelpButton() =
    analytics.onInteractionEvent(
      AnalyticsEvent(
        category = LoginEvents.EVENT_HELP_ACTION.value,
        action = LoginEvents.EVENT_HELP_ACTION.value,
        label = analyticsLoginScreenName,
        name = analyticsLoginScreenName
      ),
      AnalyticsInteractionType.CLICK
    )

  /**
   * Send an analytics event when user click the login button
   * @param labelButton value that identify the clicked button
   * @param isAnEmail identify if the user login field was an e-mail type
   * @return AnalyticsEvent object
   */
  fun onClickLoginButton(labelButton: String, isAnEmail: Boolean) =
    analytics.onInteractionEvent(
      AnalyticsEvent(
        category = LoginEvents.EVENT_LOGIN_ACTION.value,
        action = labelButton,
        label = getUserEventLabel(isAnEmail = isAnEmail),
        name = analyticsLoginScreenName
      ),
      AnalyticsInteractionType.CLICK
    )

  /**
   * Send an analytics event to identify what kind of "forgot your password" button was clicked
   * @param forgetLabel value that identify what kind of the "forgot your password" button was clicked
   * @return AnalyticsEvent object
   */
  fun onClickForgetPassword(forgetLabel: String) =
    analytics.onInteractionEvent(
      AnalyticsEvent(
        category = LoginEvents.EVENT_LOGIN_ACTION.value,
        action = forgetLabel,
        label = analyticsLoginScreenName,
        name = analyticsLoginScreenName
      ),
      AnalyticsInteractionType.CLICK
    )

  /**
   * Send an analytics event to identify what idiom was chose
   * @param idiomLabel value that identify what idiom was chose
   * @return AnalyticsEvent object
   */
  fun sendIdiomChoose(idiomLabel: String) =
    analytics.onInteractionEvent(
      AnalyticsEvent(
        category = LoginEvents.EVENT_LOGIN_ACTION.value,
        action = LoginEvents.EVENT_IDIOM_ACTION.value,
        label = idiomLabel,
        name = analyticsLoginScreenName
      ),
      AnalyticsInteractionType.IDIOM
    )

  /**
   * Send an analytics event when user was successfully authenticated
   * @param isAnEmail identify if the user login field was an e-mail type
   * @return AnalyticsEvent object
   */
  fun onLoginSucceeded(isAnEmail: Boolean) =
    analytics.onNonInteractionEvent(
      AnalyticsEvent(
        category = LoginEvents.EVENT_LOGIN_ACTION.value,
        action = LoginEvents.EVENT_SUCCESS_LOGIN.value,
        label = getUserEventLabel(isAnEmail = isAnEmail),
        name = analyticsLoginScreenName
      ),
      AnalyticsNonInteractionType.SUCCESS
    )

  /**
   * Send the User Property to the analytics
   */
  fun onSendUserProperty() = analytics.setUserProperty()

  /**
   * Send an analytics event when the login fails
   * @param errorDescription value that identify what kind of error happened
   * @return AnalyticsEvent object
   */
  fun onLoginError(errorDescription: String) =
    analytics.onNonInteractionEvent(
      AnalyticsEvent(
        category = LoginEvents.EVENT_LOGIN_ACTION.value,
        action = LoginEvents.EVENT_ERROR_LOGIN_ACTION.value,
        label = errorDescription,
        name = analyticsLoginScreenName
      ),
      AnalyticsNonInteractionType.ERROR
    )

  // PRIVATE METHODS
  private fun getUserEventLabel(isAnEmail: Boolean) =
    if (isAnEmail) LoginUserType.EMAIL.value
    else LoginUserType.USER.value
}
