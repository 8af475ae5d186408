/*
 * Shows the outcome of a job application as a Compose screen and reacts to its three actions.
 * onCreate fills the view model from the saved bundle, or from the launching intent when there is
 * none, and then sets the content. onSaveInstanceState writes the same six keys back, so both
 * sides must stay in step. The view composable reports close, white and blue taps through
 * JobApplicationResultsViewCallback, which this activity implements. For each tap, the branch
 * taken depends on viewModel.messageType.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.toArgb
import br.com.lanlelin.jaya.vagas.presentation.extensions.getParcelableExtraCompat
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import org.koin.java.KoinJavaComponent

class JobApplicationResultsActivity : BaseActivity(), JobApplicationResultsViewCallback {

    /**
     * A new view model is built with each activity instance, so its state after recreation comes
     * only from what getData restores.
     */
    private var viewModel = JobApplicationResultsViewModel()

    private val webViewPresenter: WebViewPresenter by KoinJavaComponent.inject(WebViewPresenter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContent so that the first composition reads the restored values.
        getData(savedInstanceState)
        setContent {
            // The status bar takes the header colour of the current message type, as an ARGB int.
            window.statusBarColor = viewModel.messageType.headerColor.toArgb()
            JobApplicationResultsView(viewModel, baseContext, this@JobApplicationResultsActivity)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(JOB_APPLICATION_TYPE_BUNDLE, viewModel.messageType)
        outState.putString(JOB_APPLICATION_IMAGE_URL, viewModel.imageUrl)
        outState.putStringArrayList(JOB_APPLICATION_INCOMPATIBLE_LIST, viewModel.incompatibleList)
        outState.putString(JOB_APPLICATION_ERROR_MESSAGE, viewModel.messageContent)
        outState.putString(JOB_APPLICATION_USER_NAME, viewModel.userName)
        outState.putParcelable(JOB_APPLICATIN_JOB_DATA, viewModel.jobData)
        super.onSaveInstanceState(outState)
    }

    /**
     * A saved bundle has priority over the intent, because the intent still carries the first
     * launch values after recreation.
     */
    private fun getData(savedInstaceState: Bundle?) {
        if (savedInstaceState != null) {
            viewModel.messageType = if (Build.VERSION.SDK_INT >= 33) {
                // Restoring requires a JobApplicationMessages under this key; if it is missing or
                // of another type, !! throws.
                savedInstaceState.getSerializable(JOB_APPLICATION_TYPE_BUNDLE, JobApplicationMessages::class.java)!!
            } else {
                @Suppress("DEPRECATION") (savedInstaceState.getSerializable(JOB_APPLICATION_TYPE_BUNDLE) as? JobApplicationMessages)!!
            }
            // Missing strings and lists fall back to empty values rather than null.
            viewModel.imageUrl = savedInstaceState.getString(JOB_APPLICATION_IMAGE_URL) ?: ""
            viewModel.incompatibleList =
                savedInstaceState.getStringArrayList(JOB_APPLICATION_INCOMPATIBLE_LIST) ?: arrayListOf()
            viewModel.messageContent = savedInstaceState.getString(JOB_APPLICATION_ERROR_MESSAGE) ?: ""
            viewModel.userName = savedInstaceState.getString(JOB_APPLICATION_USER_NAME) ?: ""
            // jobData stays nullable, and a missing entry leaves it null.
            viewModel.jobData = if (Build.VERSION.SDK_INT >= 33) {
                savedInstaceState.getParcelable(
                    JOB_APPLICATIN_JOB_DATA,
                    JopApplicationShareDetails::class.java
                )
            } else {
                @Suppress("DEPRECATION") savedInstaceState.getParcelable(JOB_APPLICATIN_JOB_DATA)
            }
        } else {
            // Only extras that are present overwrite the view model, so absent keys keep the view
            // model's defaults.
            if (intent.hasExtra(JOB_APPLICATION_TYPE_BUNDLE)) {
                viewModel.messageType = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra(
                        JOB_APPLICATION_TYPE_BUNDLE,
                        JobApplicationMessages::class.java
                    )!!
                } else {
                    // With the safe cast, an extra of the wrong type also ends in a throw at !!.
                    @Suppress("DEPRECATION") (intent.getSerializableExtra(JOB_APPLICATION_TYPE_BUNDLE) as? JobApplicationMessages)!!
                }
            }

            if (intent.hasExtra(JOB_APPLICATION_IMAGE_URL)) {
                viewModel.imageUrl = intent.getStringExtra(JOB_APPLICATION_IMAGE_URL) ?: ""
            }

            if (intent.hasExtra(JOB_APPLICATION_INCOMPATIBLE_LIST)) {
                viewModel.incompatibleList =
                    intent.getStringArrayListExtra(JOB_APPLICATION_INCOMPATIBLE_LIST) ?: arrayListOf()
            }

            if (intent.hasExtra(JOB_APPLICATION_ERROR_MESSAGE)) {
                viewModel.messageContent = intent.getStringExtra(JOB_APPLICATION_ERROR_MESSAGE) ?: ""
            }

            if (intent.hasExtra(JOB_APPLICATION_USER_NAME)) {
                viewModel.userName = intent.getStringExtra(JOB_APPLICATION_USER_NAME) ?: ""
            }

            // This read goes through the getParcelableExtraCompat extension instead of the inline
            // SDK check used above.
            if (intent.hasExtra(JOB_APPLICATIN_JOB_DATA)) {
                viewModel.jobData = intent.getParcelableExtraCompat(
                    JOB_APPLICATIN_JOB_DATA,
                    JopApplicationShareDetails::class.java
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Passing 0 for both animations turns off the transition when the screen leaves.
        this.overridePendingTransition(0, 0)
    }

    /**
     * The same keys serve as intent extras and as saved-state entries.
     */
    companion object {
        const val JOB_APPLICATION_TYPE_BUNDLE = "jobApplicationType"

        const val JOB_APPLICATION_IMAGE_URL = "jobApplicationImageUrl"

        const val JOB_APPLICATION_INCOMPATIBLE_LIST = "jobApplicationIncompatibleList"

        const val JOB_APPLICATION_ERROR_MESSAGE = "jobApplicationErrorMessage"

        const val JOB_APPLICATION_USER_NAME = "jobApplicationUserName"

        const val JOB_APPLICATIN_JOB_DATA = "jobApplcationData"
    }

    override fun onClose() {
        this.finish()
    }

    /**
     * For IMPOSSIBLE_JOB_N5, the white button opens the job listing in an external browser and the
     * screen stays open. Every other type finishes without setting a result, so the caller sees
     * the default cancelled result.
     */
    override fun onWhiteButtonClick() {
        when (viewModel.messageType) {
            JobApplicationMessages.IMPOSSIBLE_JOB_N5 -> {
                // If jobData is null, the id part of the address is empty.
                AppUtils.openInExternalBrowser("https://www.jobboard.example/listings/v${viewModel.jobData?.id ?: ""}", this)
            }
            else -> finish()
        }
    }

    /**
     * Only the fallback branch sets RESULT_OK, which lets the caller tell this button apart from
     * close and the white button.
     */
    override fun onBlueButtonClick() {
        when (viewModel.messageType) {
            JobApplicationMessages.IMPOSSIBLE_JOB_N5 -> {
                // The analytics event is sent before the email share starts.
                firebaseAnalyticsManager.sendTouchSendEmail()
                AppUtils.sharedWithEmail(viewModel.jobData, this)
            }
            JobApplicationMessages.INCOMPATIBLE_PROFILE_N4 -> {
                webViewPresenter.openWebView(WebTypeViews.CURRICULUM, this)
            }
            else -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
