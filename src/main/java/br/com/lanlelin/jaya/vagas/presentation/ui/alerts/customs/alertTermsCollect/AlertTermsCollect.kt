package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.AlertTermAcceptanceLayoutBinding
import br.com.lanlelin.jaya.vagas.datasource.fileModels.TermAccept
import br.com.lanlelin.jaya.vagas.datasource.manager.Persistence
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.extensions.screenSize
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity

import java.util.Locale

import org.koin.android.ext.android.inject

/**
 * Dialog that blocks the app until the user accepts the terms or declines and is logged out.
 * viewContext, the activity that shows it, is used for the terms link, colors and the restart
 * intent; the no-argument constructor lets the system recreate it.
 */
class AlertTermsCollect() : DialogFragment() {

    constructor(viewContext: Context) : this()

    private val viewContext: Context get() = requireActivity()

    private var _binding: AlertTermAcceptanceLayoutBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView, where _binding is set and then cleared.
     */
    private val binding get() = _binding!!

    private val alertTermMessage = AlertMessages.ACCEPT_TERMS

    private val alertTermsTag = "TermsAlert"

    private val alertTermsObserver = AlertTermsObserver()

    private var termWasChecked = false

    private val webViewPresenter : WebViewPresenter by inject()

    private val mainPresenter: SessionPresenter by inject()

    private val persistence: Persistence by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AlertTermAcceptanceLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun callAlertTerms(activity: FragmentActivity, supportFragmentManager: FragmentManager){
        // The show is deferred until the activity reaches STARTED, so calling this while it is
        // stopped waits rather than committing the fragment then. A dialog the system restored
        // stays the only one.
        activity.lifecycleScope.launchWhenStarted {
            if (supportFragmentManager.findFragmentByTag(alertTermsTag) == null) show(supportFragmentManager, alertTermsTag)
        }
    }

    /**
     * Runs on every resume, so the content, listeners and checkbox state are rebuilt from
     * termWasChecked each time the dialog comes back.
     */
    override fun onResume() {
        super.onResume()

        alertTermsObserver.build()

        buildContext()

        buildButtons()
    }


    private fun buildContext(){

        dialog?.let {
            it.setContentView(binding.root)
            // Back and outside taps are blocked, so the dialog closes only through one of the two
            // option buttons.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)

            it.window?.let { win ->
                win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val screenSize = activity?.screenSize()
                // Full screen width and 98% of the height. For example, 1080x2000 gives 1080x1960.
                // With no activity both sizes fall back to 0.
                win.setLayout(screenSize?.x ?: 0, ((screenSize?.y ?: 0) * 0.98).toInt())
            }
        }

        // Only API 22 and below get this extra side and bottom padding.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val paddingValue = context?.resources?.getDimension(R.dimen.alert_layout_padding)?.toInt() ?: 0
            binding.baseAlertContentLayout.setPadding(paddingValue, 0, paddingValue, paddingValue)
        }

        /**
         * Header Content
         * **/
        binding.alertHeaderAreaContent.alertHeaderLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), alertTermMessage.backgroundColorId))

        binding.alertHeaderAreaContent.alertImageHeader.setImageResource(alertTermMessage.imageId)

        /**
         * Description
         * **/
        binding.alertContentArea.alertTitle.text = requireContext().getString(alertTermMessage.titleId)

        // The description is optional. Without messageId the description view keeps its layout
        // text.
        alertTermMessage.messageId?.also {
            requireContext().getText(it)?.let { alertMessage ->
                buildContextText(alertMessage)
            }
        }

        /**
         * Closing Button
         * **/
        binding.alertHeaderAreaContent.alertCloseButton.visibility = View.GONE
    }

    private fun buildContextText(alertMessage: CharSequence){

        val annotatedString = SpannedString.valueOf(alertMessage)

        // Spans are read from annotatedString but set on this copy. Both hold the same text, so
        // the start and end offsets match.
        val spannableString = SpannableString(alertMessage)

        val spans = annotatedString.getSpans(0, annotatedString.length, Annotation::class.java)

        val linkColorSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                webViewPresenter.openWebView(WebTypeViews.TERMS, viewContext)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Hides the default link underline. The accent color comes from the separate
                // ForegroundColorSpan.
                ds.isUnderlineText = false
            }
        }

        // Only the first annotation whose value is "term_link" becomes the link. If there is none,
        // the message shows as plain text.
        spans?.also { annotationList ->
            annotationList.firstOrNull { it.value == "term_link" }?.let {link ->
                spannableString.setSpan(
                    linkColorSpan,
                    annotatedString.getSpanStart(link),
                    annotatedString.getSpanEnd(link), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(viewContext, R.color.colorAccentBlue)),
                    annotatedString.getSpanStart(link),
                    annotatedString.getSpanEnd(link), 0
                )
            }
        }

        binding.alertContentArea.alertDescription.run {
            text = spannableString
            // A LinkMovementMethod is required for the ClickableSpan to receive taps.
            movementMethod = SecureLinkMovementMethod
        }
    }

    private fun buildButtons(){

        // State is applied before and after the listeners are attached, so both buttons reflect
        // termWasChecked on every resume.
        termsCheckboxClickHandle(termWasChecked)

        binding.termsLayout.setOnClickListener(onTermsLayoutClickListener)

        /**
         * First Button
         * **/
        binding.alertOption1Button.text = alertTermMessage.button1LabelId?.let { requireContext().getString(it).uppercase(Locale.getDefault()) }
        binding.alertOption1Button.setOnClickListener(option1OnClickListener)

        /**
         * Second Button
         * **/
        binding.alertOption2Button.text = alertTermMessage.button2LabelId?.let { requireContext().getString(it).uppercase(Locale.getDefault()) }
        binding.alertOption2Button.setOnClickListener(option2OnClickListener)

        termsCheckboxClickHandle(termWasChecked)
    }

    /**
     * When the box is checked, only the accept button is active. When it is unchecked, the accept
     * button is dimmed to 0.3 and made non-clickable, and the decline button becomes active.
     */
    private fun termsCheckboxClickHandle(hasClicked: Boolean){
        with(binding){
            termsCheckbox.isSelected = hasClicked

            if(hasClicked) {
                alertOption1Button.alpha = 1f
                alertOption1Button.isClickable = true
                alertOption1Button.isEnabled = true

                alertOption2Button.alpha = .3f
                alertOption2Button.isClickable = false
                alertOption2Button.isEnabled = false
            }
            else if(!hasClicked){
                alertOption1Button.alpha = .3f
                alertOption1Button.isClickable = false
                alertOption1Button.isEnabled = true

                alertOption2Button.alpha = 1f
                alertOption2Button.isClickable = true
                alertOption2Button.isEnabled = true
            }
        }
    }

    /**
     * A checked box gives the normal label color. An unchecked box activates the checkbox and
     * turns the label red.
     */
    private fun setTermsLayout(wasChecked: Boolean) {

        if(wasChecked) {
            binding.termsCheckbox.isActivated = false
            binding.termsCheckboxLabel.setTextColor(ContextCompat.getColor(viewContext, R.color.register_terms_label))
        }

        else if(!wasChecked) {
            binding.termsCheckbox.isActivated = true
            binding.termsCheckboxLabel.setTextColor(ContextCompat.getColor(viewContext, R.color.redError))
        }
    }

    private val onTermsLayoutClickListener = View.OnClickListener {
        // The new state is the inverse of the current selection. setTermsLayout then reads the
        // selection that was just updated.
        termWasChecked = !binding.termsCheckbox.isSelected
        termsCheckboxClickHandle(termWasChecked)
        setTermsLayout(binding.termsCheckbox.isSelected)
    }

    private val option1OnClickListener = View.OnClickListener {
        // Acceptance is saved with a timestamp before observers are notified and the dialog is
        // dismissed.
        persistence.save("termAccept", TermAccept(true, VagasUtils.getDateStrNow("yyyy-MM-dd HH:mm:ss")))
        alertTermsObserver.sendTermsAcceptance()
        dialog?.dismiss()
    }

    private val option2OnClickListener = View.OnClickListener {
        // Declining logs the user out before restarting at the splash screen.
        mainPresenter.logoutUserForTerms()
        dialog?.dismiss()

        val intent = Intent(viewContext, SplashActivity::class.java).apply {
            // Clearing the task removes the earlier screens, so Back cannot return to them after
            // the logout.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("go_to_off_dashboard", true)
        }
        startActivity(intent)
    }

    /**
     * Link movement method that ignores exceptions thrown while handling touches on links.
     * **/
    object SecureLinkMovementMethod : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            return try {
                super.onTouchEvent(widget, buffer, event)
            } catch (e: Exception) {
                // Any exception while handling a touch is swallowed, and returning true still
                // marks the event as consumed.
                true
            }
        }
    }
}
