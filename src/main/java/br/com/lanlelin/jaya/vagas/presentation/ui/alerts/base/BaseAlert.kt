/*
 * A DialogFragment that draws a standard alert from an AlertMessages entry: a coloured header with
 * an image and an optional close button, a title, a description and up to two option buttons. A
 * subclass must call build() while attached and before super.onResume(), as AppVagasAlert does,
 * because onResume then runs buildContext and buildButtons, which read the fields that build()
 * fills. Each tap calls the matching BaseAlertInterface callback and then dismisses the dialog.
 * The exception is option 2 when revokeDismiss is set.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.AlertDefaultLayoutBinding
import br.com.lanlelin.jaya.vagas.presentation.extensions.replaceTagToTextWithColor
import br.com.lanlelin.jaya.vagas.presentation.extensions.screenSize
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages

import java.util.Locale

import kotlin.properties.Delegates

open class BaseAlert: DialogFragment() {
    private var _binding: AlertDefaultLayoutBinding? = null
    private var listener: BaseAlertInterface? = null

    private var hasCloseButton = false
    /**
     * With Delegates.notNull, reading either header field before build() throws
     * IllegalStateException.
     */
    private var headerImage by Delegates.notNull<Int>()
    private var headerColor by Delegates.notNull<Int>()
    private var title: String = ""
    private var description: CharSequence = ""
    protected var option1Text: String = ""
    private var option2Text: String = ""
    private var revokeDismiss: Boolean = false

    /**
     * Only valid between onCreateView and onDestroyView; outside that window the !! throws.
     */
    protected val binding: AlertDefaultLayoutBinding
        get() = _binding!!

    /**
     * Uses requireContext(), so it throws if the fragment is not attached. A null button label id
     * becomes an empty string, and buildButtons later hides that button.
     */
    fun build(
        listener: BaseAlertInterface?,
        additionalMessage: String = "",
        hasCloseButton: Boolean,
        alertMessages: AlertMessages,
        revokeDismiss: Boolean
    ) {
        this.listener = listener
        this.option1Text = alertMessages.button1LabelId?.let {
            requireContext().getString(it)
        } ?: ""
        this.option2Text = alertMessages.button2LabelId?.let {
            requireContext().getString(it)
        } ?: ""
        this.hasCloseButton = hasCloseButton
        this.headerImage = alertMessages.imageId
        this.headerColor = alertMessages.backgroundColorId
        this.title = requireContext().getString(alertMessages.titleId)
        this.description = if (alertMessages.messageId != null) (requireContext().getText(alertMessages.messageId) ?: "") else ""
        // The raw resource text is read with getText, so its styling spans survive, and is then
        // merged with additionalMessage.
        this.description = handleMessage(description, additionalMessage)
        this.revokeDismiss = revokeDismiss
    }

    override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
    ): View? {
        _binding = AlertDefaultLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        buildContext()
        buildButtons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; any binding access after this point throws.
        _binding = null
    }

    private val option1OnClickListener = View.OnClickListener {
        listener?.vagasAlertOption1Listener()
        this.dialog?.dismiss()
    }

    private val closeButtonOnClickListener = View.OnClickListener {
        listener?.vagasAlertCloseListener()
        this.dialog?.dismiss()
    }

    /**
     * Creates a new listener on each call. revokeDismiss is read at tap time, so a later build()
     * changes how the button behaves.
     */
    private fun option2OnClickListener() = View.OnClickListener {
        listener?.vagasAlertOption2Listener()
        if (!revokeDismiss) {
            this.dialog?.dismiss()
        }
    }

    fun show() {
        this.dialog?.show()
    }

    /**
     * Returns false when no dialog exists yet, because null == false is false.
     */
    fun isNotShowing() = this.dialog?.isShowing == false

    override fun dismiss() {
        this.dialog?.dismiss()
    }

    protected open fun buildContext() {
        this.dialog?.apply {
            setContentView(binding.root)
            // Runs after any earlier cancelable setting and overrides it, so back presses and
            // outside taps do not close the dialog. Only the buttons or dismiss() close it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                val size = activity?.screenSize()
                // Sets the width to the full screen width and the height to 98% of the screen
                // height. For example, a 1080 x 2000 screen gives 1080 x 1960. With no activity,
                // both values are 0.
                setLayout(size?.x ?: 0, ((size?.y ?: 0) * 0.98).toInt())
            }

            // On API 22 and below, the content gets side and bottom padding from
            // alert_layout_padding, or 0 if the resources are unavailable.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val padding = this@BaseAlert.context?.resources?.getDimension(R.dimen.alert_layout_padding)?.toInt() ?: 0
                with(binding.baseAlertContentLayout) {
                    setPadding(padding, 0, padding, padding)
                }
            }

            with(binding.alertDefaultHeader) {
                alertHeaderLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), headerColor))
                alertImageHeader.setImageResource(headerImage)
            }

            binding.alertDefaultContent.apply {
                alertTitle.text = title
                alertDescription.text = description
            }
        }
    }

    protected open fun buildButtons() {
        // When there are no labels, the buttons area is removed and hidden, the content gets a
        // bottom margin of 100 px and the scroll view gets no bottom margin.
        if (option1Text.isEmpty() && option2Text.isEmpty()) {
            with(binding) {
                alertMainContentLayout.removeView(alertButtonsContentLayout)
                alertButtonsContentLayout.visibility = View.GONE

                with(baseAlertContentLayout) {
                    with(layoutParams as ViewGroup.MarginLayoutParams) {
                        bottomMargin = 100
                        layoutParams = this
                    }
                }
                with(binding.scrollViewAlertContent) {
                    with(layoutParams as ViewGroup.MarginLayoutParams) {
                        bottomMargin = 0
                        layoutParams = this
                    }
                }
            }
        } else {
            with(binding.alertDefaultButtonsArea) {
                // An empty label leaves that button's text and listener untouched; the visibility
                // lines below then hide it.
                if (option1Text.isNotEmpty()) {
                    alertOption1Button.text = option1Text.uppercase(Locale.getDefault())
                    alertOption1Button.setOnClickListener(option1OnClickListener)
                }
                if (option2Text.isNotEmpty()) {
                    alertOption2Button.text = option2Text.uppercase(Locale.getDefault())
                    alertOption2Button.setOnClickListener(option2OnClickListener())
                }

                alertOption1Button.visibility = if (option1Text.isNotEmpty()) View.VISIBLE else View.GONE
                alertOption2Button.visibility = if (option2Text.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }

        if (hasCloseButton) {
            binding.alertDefaultHeader.alertCloseButton.setOnClickListener(closeButtonOnClickListener)
        }

        // INVISIBLE, unlike GONE, keeps the close button's space in the header.
        binding.alertDefaultHeader.alertCloseButton.visibility = if (hasCloseButton) View.VISIBLE else View.INVISIBLE
    }

    /**
     * If the message is empty, additionalMessage is used alone. If the message contains the
     * additional_description string, it goes to replaceTagToTextWithColor along with that tag,
     * additionalMessage and the redError colour. Otherwise additionalMessage is dropped.
     */
    private fun handleMessage(
        message: CharSequence,
        additionalMessage: String
    ): CharSequence {
        val additionalDescriptionTag = getString(R.string.additional_description)

        return when {
            message.isEmpty() -> additionalMessage
            message.contains(additionalDescriptionTag) -> {
                message.replaceTagToTextWithColor(
                    additionalDescriptionTag,
                    additionalMessage,
                    ContextCompat.getColor(requireContext(), R.color.redError))
            }
            else -> message
        }
    }
}
