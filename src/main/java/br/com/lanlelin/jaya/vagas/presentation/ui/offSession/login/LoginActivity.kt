/*
 * Runs the login screen in two steps. When the email field loses focus, a non-blank email that the
 * presenter treats as new goes to verifyUser. The presenter then answers through the View
 * callbacks: unverifiedUser, proceedLogin, loginNeedMoreSteps, invalidUser and openHomeView. The
 * login button is enabled only when the presenter no longer treats the current email as new and
 * the password is not blank; the text watchers re-check this on every edit. While a request runs,
 * showLoadingRequest disables the email input and the buttons and shows a loading layer. Both
 * presenters are attached in onCreate, and the login presenter is detached in onDestroy.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.LoginAnalyticsEvents
import br.com.lanlelin.jaya.vagas.databinding.ActivityLoginBinding
import br.com.lanlelin.jaya.vagas.presentation.components.FadeAnimation
import br.com.lanlelin.jaya.vagas.presentation.components.VagasRadioButton
import br.com.lanlelin.jaya.vagas.presentation.extensions.scrollTo
import br.com.lanlelin.jaya.vagas.presentation.services.chatNotification.ChatNotificationsHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.help.HelpPage
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.view.LoginTextInputListener
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.splash.SplashActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.CharPasswordTransformationMethod
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemeColorHelper
import br.com.lanlelin.jaya.vagas.presentation.utils.ValidatesHelper
import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil
import org.koin.android.ext.android.inject

class LoginActivity : OffSessionActivity(), ILogin.View, LoginTextInputListener {

    private lateinit var binding: ActivityLoginBinding
    private var tapJackingWasVerified = false

    /**
     * Internal so that UserEditTextChangedListener can reach the presenter directly.
     */
    internal val loginPresenter by inject<LoginPresenter>()
    private val webViewPresenter by inject<WebViewPresenter>()

    private val loginAnalyticsEvent by inject<LoginAnalyticsEvents>()
    /**
     * True means the next eye-button click reveals the password. It starts true because
     * configPasswordInput masks the field in onCreate.
     */
    private var showPassword: Boolean = true

    /**
     * Acts only when the field loses focus. The first matching branch wins, so the format check
     * runs only when the presenter does not treat the email as new. If no branch matches, nothing
     * changes.
     */
    private val focusChangedUserEditText = View.OnFocusChangeListener { _, hasFocus ->
        if (!hasFocus) {
            clearInputErrors()
            val email = binding.loginAreaContent.userEditText.text.toString().trim()
            when {
                email.isEmpty() -> {
                    prepareViewToLoad()
                    binding.loginAreaContent.passwordEditText.text?.clear()
                    loginPresenter.clearVerifiedEmail()
                }
                loginPresenter.isANewEmailForVerify(email) -> {
                    prepareViewToLoad()
                    showLoadingRequest(true)
                    // Sends the raw field text, not the trimmed email that the branches above
                    // tested.
                    loginPresenter.verifyUser(
                        binding.loginAreaContent.userEditText.text!!.toString()
                    )
                }
                !ValidatesHelper.isValidEmail(email) -> {
                    removeIdiomsRadioGroup()
                    loginPresenter.clearVerifiedEmail()
                    // In setFocusView, 1 selects the password field.
                    setFocusView(1)
                }
            }
        }
    }

    private val listenerUserEditTextChanged = UserEditTextChangedListener(this)
    private val listenerPasswordEditTextChanged = PasswordEditTextChangedListener(this)

    /**
     * Hides the keyboard only on Enter release while the password field has focus. It returns
     * false so the view still handles the key normally.
     */
    private val listenerOnKeyUserEdit = View.OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            if (binding.loginAreaContent.passwordEditText.isFocused) {
                hideKeyboard()
            }
        }
        false
    }

    /**
     * Consumes every editor action on the password field. Login starts only if the trimmed
     * password is not blank; otherwise only the keyboard closes.
     */
    private val listenerEditorActionPassword = TextView.OnEditorActionListener { _, _, _ ->
        if (binding.loginAreaContent.passwordEditText.text.toString().trim().isNotEmpty()) {
            executeLogin()
        } else {
            hideKeyboard()
        }
        true
    }

    /**
     * Set on the toolbar and the fields layout. A touch-down while the email field is focused
     * clears both fields' focus. Losing focus fires focusChangedUserEditText, which may start
     * verification. The view's own onTouchEvent result is returned.
     */
    private val screenTouchListener = View.OnTouchListener { v: View, event: MotionEvent ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (binding.loginAreaContent.userEditText.isFocused) {
                    hideKeyboard()
                    binding.loginAreaContent.userEditText.clearFocus()
                    binding.loginAreaContent.passwordEditText.clearFocus()
                }
            }
        }
        v.performClick()

        v.onTouchEvent(event)
    }

    private val profileButtonOnClick = View.OnClickListener {
        loginAnalyticsEvent.onClickProfileButton(binding.loginAreaContent.profileButton.text.toString())
        // Help, profile and forgot-password clicks are disabled until onResume (or an alert, which
        // keeps this screen) enables them again, so a double tap cannot open two screens.
        touchableButtons(false)
        val intent = Intent(this, RegisterActivity::class.java)
        startActivity(intent)
    }

    private val clickHelp = View.OnClickListener {
        loginAnalyticsEvent.onClickHelpButton()
        touchableButtons(false)
        HelpPage.checkAndDecideWithHelpCall(
            activity = this,
            supportFragmentManager = supportFragmentManager,
            webViewPresenter = webViewPresenter
        )
        // The buttons answer again as soon as the help call returns, unlike the profile and
        // forgot-password clicks.
        touchableButtons(true)
    }

    /**
     * A null transformation method shows the password as plain text.
     * CharPasswordTransformationMethod masks it again.
     */
    private val hidePasswordButtonListener = View.OnClickListener {
        if (showPassword) {
            binding.loginAreaContent.passwordEditText.transformationMethod = null
            binding.loginAreaContent.hidePasswordButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_password_eye_hide
                )
            )
            binding.loginAreaContent.hidePasswordButton.contentDescription =
                getString(R.string.hide_password_content_description)
            tapJackingWasVerified = false
        } else {
            binding.loginAreaContent.passwordEditText.transformationMethod =
                CharPasswordTransformationMethod
            binding.loginAreaContent.hidePasswordButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_password_eye_show
                )
            )
            binding.loginAreaContent.hidePasswordButton.contentDescription =
                getString(R.string.show_password_content_description)
        }
        // Flipped after either branch, so the flag always names the action of the next click.
        showPassword = !showPassword
    }

    /**
     * Picking a language clears the email error; the chosen id is read only when the login runs.
     */
    private val listenerRadioGroupOnChangeListener =
        RadioGroup.OnCheckedChangeListener { _, _ ->
            clearInputErrors()
        }


    private val clickLogin = View.OnClickListener {
        executeLogin()
    }

    private val clickForgetPassword = View.OnClickListener {
        loginAnalyticsEvent.onClickForgetPassword(binding.loginAreaContent.forgetPasswordButton.text.toString())
        touchableButtons(false)
        webViewPresenter.openWebView(WebTypeViews.RECOVERY_PASSWORD, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loginPresenter.onTakeView(this)
        webViewPresenter.onTakeView(this)

        // Runs after the presenters are attached and before the listeners exist, so restoring the
        // email triggers neither the text watcher nor verification.
        checkSavedInstance(savedInstanceState)
        createListeners()
        configViews()
        // The email field gains focus here. The focus listener reacts only to focus loss, so this
        // starts no request.
        removeAllFocus()
        buildActionBar()
    }

    override fun onStart() {
        super.onStart()
        loginAnalyticsEvent.onScreenView()
    }

    override fun onResume() {
        ThemeColorHelper.changeStatusBarColor(R.color.mainColorBackground, this)
        // Keeps the login screen out of screenshots and screen recordings
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        touchableButtons(true)

        super.onResume()
    }

    // An alert (forgot password's connection alert) keeps this screen: the links answer again.
    override fun showAlert(callback: IAlert.View?, type: Messages) {
        touchableButtons(true)
        super.showAlert(callback, type)
    }

    /**
     * Saves the email under "email", the key that checkSavedInstance reads back.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putString(
            "email",
            binding.loginAreaContent.userEditText.text.toString()
        )
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onDestroy() {
        loginPresenter.detachView()
        // A pending candidature request is dropped when this screen goes away without a login;
        // after a login it is kept, for the session to open the job and send the application.
        if (!loginPresenter.sessionManager.isLogged()) {
            VagasApplication.instance.unloggedJobCandidatureRequestJob = null
        }
        hideKeyboard()
        ChatNotificationsHelper.Persistence.setExternalLink(this, false)
        super.onDestroy()
    }

    private fun checkSavedInstance(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            binding.loginAreaContent.userEditText.setText(getString("email"))
        }
    }

    private fun configViews() {
        configPasswordInput()
    }

    private fun clearInputErrors() {
        binding.loginAreaContent.userInputLayout.error = ""
    }

    /**
     * Only toggles clickability. Enabled state is handled separately by showLoadingRequest, so a
     * loading screen and disabled links can overlap.
     */
    private fun touchableButtons(isClickable: Boolean) {
        binding.loginAreaContent.helpButton.isClickable = isClickable
        binding.loginAreaContent.profileButton.isClickable = isClickable
        binding.loginAreaContent.forgetPasswordButton.isClickable = isClickable
    }

    private fun removeAllFocus() {
        with(binding.loginAreaContent) {
            // Touch-mode focusability is needed for requestFocus to work while the device is in
            // touch mode.
            userEditText.isFocusableInTouchMode = true
            userEditText.requestFocus()
        }
    }

    private fun buildActionBar() {
        binding.loginAreaContent.loginToolbar.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.ic_arrow_white)
        setSupportActionBar(binding.loginAreaContent.loginToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Example: with an email the presenter no longer treats as new and password "  ab ", the trim
     * gives "ab", so the button is enabled. With password "   " it is disabled. Unlike the focus
     * listener, the email is checked untrimmed here.
     */
    internal fun loginButtonEnabled() {
        binding.loginAreaContent.loginButton.isEnabled =
            ((!loginPresenter.isANewEmailForVerify(binding.loginAreaContent.userEditText.text.toString())) &&
                    binding.loginAreaContent.passwordEditText.text.toString().trim().isNotEmpty())
    }

    private fun createListeners() {
        with(binding.loginAreaContent) {
            loginToolbar.setOnTouchListener(screenTouchListener)
            helpButton.setOnClickListener(clickHelp)
            loginFieldsLinearLayout.setOnTouchListener(screenTouchListener)
            userEditText.setListener(this@LoginActivity)
            userEditText.onFocusChangeListener = focusChangedUserEditText
            userEditText.setOnKeyListener(listenerOnKeyUserEdit)
            userEditText.addTextChangedListener(listenerUserEditTextChanged)
            passwordEditText.setOnEditorActionListener(listenerEditorActionPassword)
            passwordEditText.addTextChangedListener(listenerPasswordEditTextChanged)
            loginIdiomRadioGroup.setOnCheckedChangeListener(listenerRadioGroupOnChangeListener)
            profileButton.setOnClickListener(profileButtonOnClick)
            loginButton.setOnClickListener(clickLogin)
            forgetPasswordButton.setOnClickListener(clickForgetPassword)
            hidePasswordButton.setActivity(this@LoginActivity)
            hidePasswordButton.setOnClickListener(hidePasswordButtonListener)
        }
    }


    private fun configPasswordInput() {
        binding.loginAreaContent.passwordEditText.transformationMethod =
            CharPasswordTransformationMethod
    }

    /**
     * The three leading spaces give the span something to cover. The ImageSpan replaces only the
     * first character (range 0 to 1) with the error icon, and the other two spaces separate it
     * from the text. The last argument, 0, is ALIGN_BOTTOM.
     */
    private fun getErrorLabel(errorMessage: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder("   $errorMessage")
        builder.setSpan(
            ImageSpan(this, R.drawable.ic_error_circle, 0),
            0, 1, 0
        )
        return builder
    }

    /**
     * Empties the group as well as hiding it, so the next loginNeedMoreSteps does not add
     * duplicate buttons or keep an old check. Internal for UserEditTextChangedListener.
     */
    internal fun removeIdiomsRadioGroup() {
        binding.loginAreaContent.loginIdiomLayout.visibility = View.GONE
        binding.loginAreaContent.loginIdiomRadioGroup.clearCheck()
        binding.loginAreaContent.loginIdiomRadioGroup.removeAllViews()
    }

    /**
     * show=true disables the email input layout and the buttons layout, including every
     * descendant. show=false enables them again.
     */
    private fun showLoadingRequest(show: Boolean) {
        enableDisableView(binding.loginAreaContent.userInputLayout, !show)
        enableDisableView(binding.loginAreaContent.buttonsLinearLayout, !show)

        binding.loginAreaContent.loadingRelativeLayout.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * Recurses depth-first, because disabling a ViewGroup does not disable its children.
     */
    private fun enableDisableView(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (idx in 0 until view.childCount) {
                enableDisableView(view.getChildAt(idx), enabled)
            }
        }
    }

    /**
     * Runs FadeAnimation.fadeIn on the error layout and empties its text. invalidUser uses fadeOut
     * on the same layout and then sets the message.
     */
    private fun removeErrorLayout() {
        FadeAnimation.fadeIn(binding.loginAreaContent.loginErrorLayout)
        binding.loginAreaContent.loginErrorTextView.text = ""
    }

    private fun prepareViewToLoad() {
        removeIdiomsRadioGroup()
        hideKeyboard()
    }

    /**
     * Analytics are sent before validation, so they record every attempt, including ones the
     * presenter then rejects. Email and password reach the presenter trimmed.
     */
    override fun executeLogin() {
        hideKeyboard()

        val clickedLogin = binding.loginAreaContent.loginButton.text.toString()
        val hasAValidEmail =
            ValidatesHelper.isValidEmail(binding.loginAreaContent.userEditText.text.toString())

        loginAnalyticsEvent.onClickLoginButton(clickedLogin, hasAValidEmail)

        clearInputErrors()
        // Null unless the presenter's model requires a language and the email is valid. A non-null
        // id is also logged as the chosen label.
        val idiomId = getIdiomId()
        idiomId?.let {
            loginAnalyticsEvent.sendIdiomChoose(
                loginPresenter.idiomsViewModel.getIdiomLabelChoose(it)
            )
        }

        loginPresenter.validateLogin(
            binding.loginAreaContent.userEditText.text.toString().trim(),
            binding.loginAreaContent.passwordEditText.text.toString().trim(),
            idiomId
        )
    }

    /**
     * Example: with a valid email and isRequired true, the checked button's id is returned, or -1
     * if the RadioGroup has no check. With an invalid email, null is returned whatever is checked.
     */
    private fun getIdiomId(): Int? {
        return if (
            ValidatesHelper.isValidEmail(binding.loginAreaContent.userEditText.text.toString()) &&
            loginPresenter.idiomsViewModel.isRequired
        ) {
            binding.loginAreaContent.loginIdiomRadioGroup.checkedRadioButtonId
        } else null
    }

    /**
     * Shows the empty-user message with the icon prefix, then moves focus and the keyboard to the
     * email field.
     */
    override fun buildUserError() {
        binding.loginAreaContent.userInputLayout.run {
            error = getString(R.string.LOGIN_USER_ERROR_EMPTY).run {
                getErrorLabel(this)
            }
            refreshDrawableState()
            setFocusView(0)
            UIUtil.showKeyboard(context, binding.loginAreaContent.userEditText)
        }
    }

    /**
     * 0 selects the email field; any other value selects the password field.
     */
    override fun setFocusView(focusView: Int) {
        if (focusView == 0) {
            binding.loginAreaContent.userEditText.requestFocus()
        } else {
            binding.loginAreaContent.passwordEditText.requestFocus()
        }
    }

    /**
     * Presenter callback after verification fails. The email is forgotten, so leaving the field
     * again verifies it anew.
     */
    override fun unverifiedUser() {
        loginPresenter.clearVerifiedEmail()
        showLoadingRequest(false)
        setFocusView(0)
        UIUtil.showKeyboard(this, binding.loginAreaContent.userEditText)
    }

    /**
     * Presenter callback after verification succeeds without extra steps. The button state is
     * re-checked now that the email may no longer count as new.
     */
    override fun proceedLogin() {
        removeErrorLayout()
        showLoadingRequest(false)
        loginButtonEnabled()
        setFocusView(1)
        UIUtil.showKeyboard(this, binding.loginAreaContent.passwordEditText)
    }

    /**
     * Presenter callback when verification needs a language choice. It relies on the group having
     * been emptied by prepareViewToLoad before verifyUser.
     */
    override fun loginNeedMoreSteps() {
        removeErrorLayout()
        showLoadingRequest(false)
        loginButtonEnabled()
        binding.loginAreaContent.loginIdiomLayout.visibility = View.VISIBLE
        val idioms = loginPresenter.idiomsViewModel.idiomList
        idioms.forEach { idiom ->
            binding.loginAreaContent.loginIdiomRadioGroup.addView(
                VagasRadioButton(this, idiom.id, idiom.description)
            )
        }

        // Pre-checks the first idiom, so getIdiomId has a selection even if the user never touches
        // the group.
        binding.loginAreaContent.loginIdiomRadioGroup.check(idioms.first().id)
        setFocusView(1)
        UIUtil.showKeyboard(this, binding.loginAreaContent.passwordEditText)
    }

    override fun showLoading() {
        showLoadingRequest(true)
    }

    override fun hideLoading() {
        showLoadingRequest(false)
    }

    override fun finishLayout() {
        binding.loginAreaContent.userInputLayout.error = ""
    }

    /**
     * Presenter callback after a successful login.
     */
    override fun openHomeView() {
        loginAnalyticsEvent.onLoginSucceeded(
            ValidatesHelper.isValidEmail(
                binding.loginAreaContent.userEditText.text.toString()
            ))
        loginAnalyticsEvent.onSendUserProperty()
        val intent = Intent(this, SplashActivity::class.java)
        // Clears the task so Back cannot return to login. onDestroy then finds a logged session
        // and keeps the pending candidature request.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Called after a text change: clears the email error and re-evaluates the login button.
     */
    override fun onAfterTextChanged() {
        clearInputErrors()
        loginButtonEnabled()
    }

    /**
     * Presenter callback for a rejected login. The non-blank error keeps the field marked, while
     * the message itself appears in the error layout, which is scrolled into view.
     */
    override fun invalidUser(errorMessage: String) {
        loginAnalyticsEvent.onLoginError(errorMessage)
        removeErrorLayout()
        // A non-breaking space puts the field in error state without showing a message
        binding.loginAreaContent.userInputLayout.error = "\u00a0"
        hideKeyboard()
        binding.loginAreaContent.userEditText.clearFocus()
        binding.loginAreaContent.passwordEditText.clearFocus()
        FadeAnimation.fadeOut(binding.loginAreaContent.loginErrorLayout)
        binding.loginAreaContent.loginErrorTextView.text = errorMessage
        binding.loginAreaContent.loginScrollView.scrollTo(binding.loginAreaContent.loginErrorLayout.top)
    }

    /**
     * Moves focus between the fields after autofill. When the password field is focused, the email
     * field is focused and then cleared. The focus loss runs focusChangedUserEditText, so an
     * autofilled email still goes through verification.
     */
    override fun onAutoFill() {
        if (binding.loginAreaContent.userEditText.isFocused) {
            binding.loginAreaContent.passwordEditText.requestFocus()
        } else if (binding.loginAreaContent.passwordEditText.isFocused) {
            binding.loginAreaContent.userEditText.requestFocus()
            binding.loginAreaContent.userEditText.clearFocus()
        }
    }
}
