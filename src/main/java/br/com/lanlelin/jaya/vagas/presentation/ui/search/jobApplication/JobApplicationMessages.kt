package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import androidx.compose.ui.graphics.Color
import br.com.lanlelin.jaya.vagas.R

/**
 * The outcomes of a job application and what their result screen shows: title, message (null when
 * the server's text is shown instead), image (null for none), the labels of the white and blue
 * buttons (null hides the button) and the header colour. Enums are Serializable, so the type
 * travels in intents and saved state.
 */
enum class JobApplicationMessages(
    val titleId: Int,
    val messageId: Int?,
    val imageId: Int?,
    val button1LabelId: Int?,
    val button2LabelId: Int?,
    private val headerType: HeaderType
) {
    /**
     * The only outcome that confirms the application: no white button, just the way back to the
     * results.
     */
    APPLIED_JOB(
        R.string.job_application_applied_title,
        R.string.job_application_applied_message,
        R.drawable.ic_placeholder_empresa,
        null,
        R.string.job_application_back_to_results_button,
        HeaderType.SUCCESS
    ),
    UNAVAILABLE_JOB_N1(
        R.string.job_application_unavailable_title,
        R.string.job_application_unavailable_n1_message,
        R.drawable.ic_error_circle,
        null,
        R.string.job_application_back_to_results_button,
        HeaderType.ERROR
    ),
    /**
     * Has no message of its own, so this outcome is only complete when the server sent a text to
     * show.
     */
    UNAVAILABLE_JOB_N2(
        R.string.job_application_unavailable_title,
        null,
        R.drawable.ic_error_circle,
        null,
        R.string.job_application_back_to_results_button,
        HeaderType.ERROR
    ),
    UNAVAILABLE_JOB_N3(
        R.string.job_application_unavailable_title,
        R.string.job_application_unavailable_n3_message,
        R.drawable.ic_error_circle,
        null,
        R.string.job_application_back_to_results_button,
        HeaderType.ERROR
    ),
    /**
     * Both buttons show here, so the screen must handle a close action and a curriculum update.
     */
    INCOMPATIBLE_PROFILE_N4(
        R.string.job_application_incompatible_title,
        R.string.job_application_incompatible_message,
        R.drawable.ic_img_preencher_cv,
        R.string.job_application_close_button,
        R.string.job_application_update_curriculum_button,
        HeaderType.WARNING
    ),
    /**
     * The only outcome without an image; its two buttons lead out of the app, to the site and to
     * an e-mail.
     */
    IMPOSSIBLE_JOB_N5(
        R.string.job_application_impossible_title,
        R.string.job_application_impossible_message,
        null,
        R.string.job_application_open_site_button,
        R.string.job_application_send_email_button,
        HeaderType.WARNING
    );

    /**
     * Green for an application made, yellow when the user can still act (profile or site),
     * red when the job can't be applied to.
     */
    val headerColor: Color
        get() = when (headerType) {
            // The when has no else and covers every HeaderType, so a new header type will not
            // compile until it gets a colour here.
            HeaderType.SUCCESS -> JobApplicationHeaders.primary
            HeaderType.WARNING -> JobApplicationHeaders.secondary
            HeaderType.ERROR -> JobApplicationHeaders.onError
        }

    /**
     * Private, so callers only ever see the resulting colour, never the type.
     */
    private enum class HeaderType { SUCCESS, WARNING, ERROR }
}
