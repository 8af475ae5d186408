package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert

import br.com.lanlelin.jaya.vagas.R

/**
 * The kinds of alert BaseAlert and AlertTermsCollect show. Each holds the resource ids of its
 * title, description (null for none), header image, the labels of its two option buttons (null
 * hides that button) and the colour of its header.
 */
enum class AlertMessages(
    val titleId: Int,
    val messageId: Int?,
    val imageId: Int,
    val button1LabelId: Int?,
    val button2LabelId: Int?,
    val backgroundColorId: Int
) {
    /**
     * A request failed; option 1 retries it through the caller's BaseAlertInterface.Error.
     */
    ERROR_REQUEST(
        R.string.alert_error_request_title,
        R.string.alert_error_request_message,
        R.drawable.ic_error_request,
        R.string.alert_button_try_again,
        null,
        R.color.colorOrangeLightStatusBar
    ),

    /**
     * Looks like ERROR_REQUEST but with its own texts; only option 1, to try again, is shown.
     */
    ACCOUNT_DELETION_ERROR(
        R.string.alert_account_deletion_error_title,
        R.string.alert_account_deletion_error_message,
        R.drawable.ic_error_request,
        R.string.alert_button_try_again,
        null,
        R.color.colorOrangeLightStatusBar
    ),

    /**
     * Option 2 is the only button: the solicitation screen logs out on it.
     */
    ACCOUNT_DELETION_SUCCESS(
        R.string.alert_account_deletion_success_title,
        R.string.alert_account_deletion_success_message,
        R.drawable.ic_checked_circle,
        null,
        R.string.alert_button_understood,
        R.color.colorGreenLightToolbar
    ),

    /**
     * Only option 2 is shown, on a blue header with the notifications icon.
     */
    ACCOUNT_DELETION_IN_PROGRESS(
        R.string.alert_account_deletion_in_progress_title,
        R.string.alert_account_deletion_in_progress_message,
        R.drawable.ic_notifications,
        null,
        R.string.alert_button_understood,
        R.color.colorAccentBlue
    ),

    /**
     * Only option 2 is shown; the check icon sits on the orange header, not the green one of
     * ACCOUNT_DELETION_SUCCESS.
     */
    ACCOUNT_DELETED(
        R.string.alert_account_deleted_title,
        R.string.alert_account_deleted_message,
        R.drawable.ic_checked_circle,
        null,
        R.string.alert_button_understood,
        R.color.colorOrangeLightStatusBar
    ),

    /**
     * The security alerts keep the app from going on; option 2 opens the matching help page.
     */
    ROOT_DETECTED(
        R.string.alert_root_detected_title,
        R.string.alert_root_detected_message,
        R.drawable.ic_error_circle,
        R.string.alert_button_understood,
        R.string.alert_button_see_more,
        R.color.redError
    ),

    /**
     * Two buttons on the red header, like ROOT_DETECTED; option 1 carries the "already disabled"
     * label.
     */
    USB_DEBUGGING_DETECTED(
        R.string.alert_usb_debugging_detected_title,
        R.string.alert_usb_debugging_detected_message,
        R.drawable.ic_error_circle,
        R.string.alert_button_already_disabled,
        R.string.alert_button_see_more,
        R.color.redError
    ),

    /**
     * Option 1 carries the "continue" label; option 2 is the same "see more" button as the other
     * security alerts.
     */
    TAP_JACKING_DETECTED(
        R.string.alert_tap_jacking_detected_title,
        R.string.alert_tap_jacking_detected_message,
        R.drawable.ic_error_circle,
        R.string.alert_button_continue,
        R.string.alert_button_see_more,
        R.color.redError
    ),

    /**
     * The only security alert without option 2: its one button carries the "close app" label.
     */
    EMULATOR_DETECTED(
        R.string.alert_emulator_detected_title,
        R.string.alert_emulator_detected_message,
        R.drawable.ic_error_circle,
        R.string.alert_button_close_app,
        null,
        R.color.redError
    ),

    /**
     * Only option 1, labelled for logging in, is shown.
     */
    SESSION_EXPIRED(
        R.string.alert_session_expired_title,
        R.string.alert_session_expired_message,
        R.drawable.ic_error_request,
        R.string.alert_button_login,
        null,
        R.color.colorOrangeLightStatusBar
    ),

    /**
     * Its description uses help_page_error_message, not an alert_ string; only option 1 is shown.
     */
    LOLLIPOP_HELP_PAGE_FAIL(
        R.string.alert_help_page_fail_title,
        R.string.help_page_error_message,
        R.drawable.ic_error_request,
        R.string.alert_button_understood,
        null,
        R.color.colorOrangeLightStatusBar
    ),

    /**
     * Option 1 opens the store listing (AlertMinVersion).
     */
    APP_MIN_VERSION_ALERT(
        R.string.alert_min_version_title,
        R.string.alert_min_version_description_text,
        R.drawable.ic_notifications,
        R.string.alert_button_update,
        null,
        R.color.colorAccentBlue
    ),

    /**
     * Option 1 opens the registration, option 2 the login (AlertRegisterUser).
     */
    APPLYING_JOB_UNLOGGED_ALERT(
        R.string.alert_applying_job_unlogged_title,
        R.string.alert_applying_job_unlogged_message,
        R.drawable.ic_img_preencher_cv,
        R.string.alert_button_register,
        R.string.alert_button_login,
        R.color.toolbarColor
    ),

    /**
     * The description holds an annotation with the value "term_link" around the words that open
     * the terms page (AlertTermsCollect); option 1 accepts, option 2 refuses and logs out.
     */
    ACCEPT_TERMS(
        R.string.alert_accept_terms_title,
        R.string.alert_accept_terms_message,
        R.drawable.ic_notifications,
        R.string.alert_button_accept,
        R.string.alert_button_refuse,
        R.color.colorAccentBlue
    )
}
