/*
 * Shows a notice over the register form when registration reports a duplicate curriculum or a
 * duplicate register. It offers login and password recovery, and in the register variant only, a
 * way to register anyway. A factory method stores the variant and the document text in the
 * arguments. onCreateView copies them into isCurriculum and document, and only then does
 * onViewCreated build the message, which reads both. The login and register-anyway actions put
 * back the mainColorBackground status bar color that onAttach replaced with
 * colorOrangeLightStatusBar.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.DialogDuplicateRegisterBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemeColorHelper
import kotlin.properties.Delegates
import org.koin.android.ext.android.inject

class DuplicateRegisterFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * makes checkNotNull throw IllegalStateException.
     */
    private var _binding: DialogDuplicateRegisterBinding? = null
    private val binding get() = checkNotNull(_binding)

    private val webViewPresenter: WebViewPresenter by inject()

    /**
     * Delegates.notNull throws if read before assignment; both fields are assigned in onCreateView
     * and first read in onViewCreated, which runs after it.
     */
    private var isCurriculum by Delegates.notNull<Boolean>()
    private var document by Delegates.notNull<String>()

    // Placeholder in the message that is replaced by the document
    private val docKey = "#DOC"

    /**
     * Returns a new fragment, not this one, whose arguments set IS_CURRICULUM to true and carry
     * the document text that replaces #DOC. Arguments survive recreation of the fragment.
     */
    fun newInstanceCurriculum(document: String): DuplicateRegisterFragment {
        val duplicateRegisterFragment = DuplicateRegisterFragment()

        val args = Bundle()
        args.putBoolean(DuplicateRegisterInstanceArgs.IS_CURRICULUM.value, true)
        args.putString(DuplicateRegisterInstanceArgs.DOCUMENT.value, document)
        duplicateRegisterFragment.arguments = args

        return duplicateRegisterFragment
    }

    /**
     * Same as newInstanceCurriculum but with IS_CURRICULUM false, which keeps the register-anyway
     * text visible.
     */
    fun newInstanceRegister(document: String): DuplicateRegisterFragment {
        val duplicateRegisterFragment = DuplicateRegisterFragment()

        val args = Bundle()
        args.putBoolean(DuplicateRegisterInstanceArgs.IS_CURRICULUM.value, false)
        args.putString(DuplicateRegisterInstanceArgs.DOCUMENT.value, document)
        duplicateRegisterFragment.arguments = args

        return duplicateRegisterFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attaches the presenter here so the forgot-password click can open a web view later.
        webViewPresenter.onTakeView(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogDuplicateRegisterBinding.inflate(inflater, container, false)
        val view = binding.root

        val bundle = arguments
        // Without arguments the fragment falls back to the register variant, and #DOC is replaced
        // by an empty document.
        isCurriculum = bundle?.getBoolean(DuplicateRegisterInstanceArgs.IS_CURRICULUM.value) ?: false
        document = bundle?.getString(DuplicateRegisterInstanceArgs.DOCUMENT.value) ?: ""

        setHasOptionsMenu(true)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buildTextMessages(isCurriculum)
        createListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast requires the host to be an Activity.
        ThemeColorHelper.changeStatusBarColor(R.color.colorOrangeLightStatusBar, context as Activity)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Below API 23 (M) the color is also applied from this Activity overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ThemeColorHelper.changeStatusBarColor(R.color.colorOrangeLightStatusBar, activity)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding because the view can be destroyed while the fragment itself stays on
        // the back stack.
        _binding = null
    }

    private fun createListeners() {
        binding.duplicateRegisterLoginButton.setOnClickListener(duplicateRegisterLoginButtonOnClick)
        binding.duplicateRegisterForgetPasswordText.setOnClickListener(duplicateRegisterForgetPasswordTextOnClick)
        binding.duplicateRegisterCurriculumText.setOnClickListener(duplicateRegisterCurriculumTextOnClick)
    }

    /**
     * Requires a BaseActivity host; after openLoginView it puts back the main status bar color.
     */
    private val duplicateRegisterLoginButtonOnClick = View.OnClickListener {
        (activity as BaseActivity).openLoginView()

        ThemeColorHelper.changeStatusBarColor(R.color.mainColorBackground, activity as Activity)
    }

    private val duplicateRegisterForgetPasswordTextOnClick = View.OnClickListener {
        webViewPresenter.openWebView(WebTypeViews.RECOVERY_PASSWORD, context)
    }

    /**
     * Reachable only in the register variant and requires a RegisterActivity host. forceRegister
     * resends the form with isForced true. popBackStack then removes this fragment, which
     * RegisterActivity added with addToBackStack.
     */
    private val duplicateRegisterCurriculumTextOnClick = View.OnClickListener {
        (activity as RegisterActivity).forceRegister()

        activity?.supportFragmentManager?.popBackStack()

        ThemeColorHelper.changeStatusBarColor(R.color.mainColorBackground, activity as Activity)
    }

    /**
     * Picks the message resource by variant; the title and the #DOC substitution are shared by
     * both variants.
     */
    private fun buildTextMessages(isCurriculum: Boolean) {
        if (isCurriculum) {
            val curriculumMessage = getString(R.string.duplicate_already_has_curriculum_msg)
            setTextMessages(curriculumMessage)
        } else {
            val curriculumMessage = getString(R.string.duplicate_already_has_register_msg)
            setTextMessages(curriculumMessage)
        }
    }

    private fun setTextMessages(message: String) {
        binding.duplicateRegisterTitle.text = getString(R.string.ja_possui_cadastro)

        // Replaces every #DOC case-sensitively; e.g. "Doc #DOC" with document "X123." becomes "Doc
        // X123.".
        val messageFormatted = message.replace(docKey, document, false)

        // API 24 (N) and up use the flags overload of fromHtml; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.duplicateRegisterSubtitle.text =
                Html.fromHtml(messageFormatted, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.duplicateRegisterSubtitle.text = Html.fromHtml(messageFormatted)
        }

        // The force-register option goes with the register message only, which offers to create a
        // new account.
        binding.duplicateRegisterCurriculumText.visibility = if (isCurriculum) View.GONE else View.VISIBLE
    }
}
