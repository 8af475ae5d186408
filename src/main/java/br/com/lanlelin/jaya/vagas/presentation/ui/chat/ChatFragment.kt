/*
 * Shows the chat web page in a WebView inside a page of the session menu, and acts as the view for
 * a presenter taken from Koin's default scope. The page loads on resume only while three flags
 * allow it: not loaded yet, no external link opened, no file chooser opened. On first resume the
 * fragment records the layout's height and bottom padding with the presenter. A global-layout
 * listener then treats a shorter layout as an open keyboard, animating the padding to zero and
 * hiding the menu's bottom bar, and reverses this when the height returns. File requests from the
 * page go through activity-result launchers. Each pending WebView callback is answered, with null
 * on cancel or error, and then cleared.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.chat

import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.activity.result.contract.ActivityResultContracts

import br.com.lanlelin.jaya.vagas.databinding.FragmentChatBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.MenuFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.menu.navigationTab.MenuViewPagerItems
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

import org.koin.android.ext.android.getDefaultScope

import timber.log.Timber

class ChatFragment : SessionFragment(), IChat.View,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set only between onCreateView and onDestroyView; `binding` throws outside that span, so
     * callbacks that can come later check `_binding` first.
     */
    private var _binding: FragmentChatBinding? = null
    /**
     * Last keyboard state seen by onGlobalLayout, so bar animations run only when the state
     * changes.
     */
    private var keyboardIsOpen: Boolean = false
    private var webViewWasAlreadyLoaded: Boolean = false
    private var externalLinkWasCalled: Boolean = false
    private var uploadActionFileWasCalled: Boolean = false
    private val binding get() = _binding!!
    private var mUploadMessage: ValueCallback<Uri>? = null
    /**
     * The WebView's pending file-chooser callback; it is answered before being replaced or
     * cleared.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null

    /**
     * Resolved on first use; every call in this fragment goes to that one instance.
     */
    private val chatPresenter: ChatPresenter by lazy {
        getDefaultScope().get<ChatPresenter>()
    }

    /**
     * Retry shows the WebView again and tries to load it; cancel moves the menu to its dashboard
     * tab.
     */
    private val failAlertCallback = object : IAlert.View {
        override fun onConfirm() {
            binding.chatWebView.visibility = View.VISIBLE
            loadWebView()
        }

        override fun onCancel() {
            binding.chatWebView.visibility = View.VISIBLE
            val index = (activity as SessionActivity)
                .menuFragment!!.dashboardItemTab
            (activity as SessionActivity)
                .menuFragment!!.setCurrentItem(index)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configWebView()
    }

    /**
     * Each resume may load the page, records the layout once, and clears the chat notification
     * state.
     */
    override fun onResume() {
        super.onResume()
        loadWebView()
        configLayout()
        buildView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun configLayout() {
        // A stored height of 0 counts as not recorded yet, so the constraints are captured and the
        // listener added only while that holds.
        if (chatPresenter.getInitialChatLayoutHeight() == 0) {
            chatPresenter.setInitialChatLayoutConstraints(
                InitialChatLayoutConstraints(
                    height = binding.chatConstraintLayout.height,
                    paddingBottom = binding.chatConstraintLayout.paddingBottom
                )
            )
            // The listener is attached to the view tree, so onGlobalLayout guards against a
            // destroyed binding.
            requireView().viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }


    override fun showAlert(message: Messages) {
        showAlert(null, message)
    }

    override fun showSessionAlert() {
        (activity as BaseSessionActivity).showSessionAlert()
    }

    override fun openExternalPage(uri: Uri) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW, uri
            )
        )
        externalLinkWasCalled = true
    }

    override fun showProgressBar() {
        // Acts only when the bar is hidden, so repeated calls don't flip the views back and forth.
        if (binding.chatProgressBar.visibility == View.GONE) {
            binding.chatWebView.visibility = View.GONE
            binding.chatProgressBar.visibility = View.VISIBLE
        }
    }

    override fun hideProgressBar() {
        // This can arrive after the view is gone, hence the `_binding` check. Once the page is
        // shown, the activity's notification-or-link flag is cleared.
        if (_binding != null && binding.chatProgressBar.visibility == View.VISIBLE) {
            binding.chatWebView.visibility = View.VISIBLE
            binding.chatProgressBar.visibility = View.GONE
            (activity as SessionActivity).isChatNotificationOrLinkIntent = false
        }
    }

    override fun showErrorRequest() {
        // Hiding the WebView is posted to the main looper, so it runs on the main thread after the
        // current work. The keyboard and alert calls run at once.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            binding.chatWebView.visibility = View.GONE
        }
        (activity as SessionActivity).hideKeyboard()
        showAlert(failAlertCallback, Messages.ERROR_REQUEST_WITH_BUTTON)
    }

    /**
     * Launchers are registered as fields because registerForActivityResult must be called before
     * the fragment is created.
     */
    val loadFileIntent = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                result.data?.let { intent ->
                    mUploadMessage?.onReceiveValue(intent.data)
                }
            }
            Activity.RESULT_CANCELED -> {
                Timber.i("Chat arquivo: Usuário cancelou a ação")
            }
            else -> {
                showAlert(Messages.LOAD_FILE_ERROR)
            }
        }
        // Cleared after every result, so a later result can't reach an old callback.
        mUploadMessage = null
    }

    val showFileIntent = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // parseResult turns the returned intent into the Uri array the page receives.
                uploadMessage?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        result.resultCode,
                        result.data
                    )
                )
            }
            Activity.RESULT_CANCELED -> {
                Timber.i("Chat arquivo: Usuário cancelou a ação")
                uploadMessage?.onReceiveValue(null)
            }
            else -> {
                uploadMessage?.onReceiveValue(null)
                showAlert(Messages.LOAD_FILE_ERROR)
            }
        }
        uploadMessage = null
    }

    override fun onGlobalLayout() {
        // The listener outlives the view when the menu holding this page is replaced.
        if (_binding == null) return
        // With a recorded height of 1800, a layout of 1000 means the keyboard is open and the bar
        // is removed. Back at 1800 it is not smaller, so the bar returns.
        val currentKeyboardIsOpen: Boolean =
            binding.chatConstraintLayout.height <
                    chatPresenter.getInitialChatLayoutHeight()

        if (currentKeyboardIsOpen != keyboardIsOpen) {
            when (currentKeyboardIsOpen) {
                true -> removingBottomBar()
                false -> recoveringBottomBar()
            }
        }
        keyboardIsOpen = currentKeyboardIsOpen
    }

    /**
     * An empty string selects the base chat address plus the activity's chatParams; any other URL
     * is returned unchanged.
     */
    override fun getChatUrl(urlReceived: String): String =
        if (urlReceived.isEmpty()) {
            "https://jobsite.example/integracoes/chat" + (activity as SessionActivity).chatParams
        } else {
            urlReceived
        }

    private fun configWebView() {
        // The client gets the same presenter headers that loadWebView sends with loadUrl.
        binding.chatWebView.webViewClient = ChatWebViewClient(
            chatView = this,
            extraHeaders = chatPresenter.extraHeaders
        )
        binding.chatWebView.webChromeClient = ChatWebChromeClient()
        binding.chatWebView.apply {
            settings.apply {
                allowFileAccess = true
                useWideViewPort = true
                // No cache plus clearCache, so every load is fetched fresh.
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = true
                javaScriptEnabled = true
            }
            clearCache(true)
        }
    }

    private fun loadWebView() {
        if (webViewCanBeLoaded()) {
            binding.chatWebView.loadUrl(
                getChatUrl(),
                chatPresenter.extraHeaders
            )
            // Flags are reset only after a real load; webViewWasAlreadyLoaded then keeps later
            // resumes from loading again.
            externalLinkWasCalled = false
            uploadActionFileWasCalled = false
            webViewWasAlreadyLoaded = true
        }
    }

    /**
     * True only when none of the three flags is set.
     */
    private fun webViewCanBeLoaded(): Boolean =
        (!webViewWasAlreadyLoaded && !externalLinkWasCalled && !uploadActionFileWasCalled)

    private fun removingBottomBar() {
        // Animates the bottom padding from the recorded value down to 0 over 150 ms, e.g. 56 to 0,
        // so the content reaches the keyboard.
        val animator = ValueAnimator.ofInt(
            chatPresenter.getInitialChatLayoutPaddingBottom(),
            0
        )
        bottomBarAnimate(animator)
        (activity as SessionActivity)
            .menuFragment!!.hideBottomBar()
    }

    private fun recoveringBottomBar() {
        val animator = ValueAnimator.ofInt(
            0,
            chatPresenter.getInitialChatLayoutPaddingBottom()
        )
        bottomBarAnimate(animator)
        if (activity is SessionActivity) {
            val menuFragment: MenuFragment? =
                (activity as SessionActivity).menuFragment
            val searchIndex: Int = MenuViewPagerItems.SEARCH_TAB.index

            // The bar stays hidden if the menu is on the search tab.
            if (!(menuFragment != null && menuFragment.getCurrentItem() == searchIndex)) {
                (activity as SessionActivity)
                    .menuFragment!!.showBottomBar()
            }
        }
    }

    private fun bottomBarAnimate(animator: ValueAnimator) {
        // Without a view nothing animates. Each frame writes the animated value as the root view's
        // bottom padding.
        if (view != null) {
            animator.addUpdateListener { valueAnimator: ValueAnimator ->
                requireView().setPadding(
                    0,
                    0,
                    0,
                    valueAnimator.animatedValue as Int
                )
            }
            animator.duration = 150
            animator.start()
        }
    }

    inner class ChatWebChromeClient : WebChromeClient() {

        override fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // An older pending request is answered with null before the new callback replaces it.
            if (uploadMessage != null) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
            }

            uploadMessage = filePathCallback
            val intent = fileChooserParams.createIntent()
            try {
                showFileIntent.launch(intent)
                // Marks that a chooser was opened, which blocks loadWebView on the following
                // resume.
                uploadActionFileWasCalled = true
            } catch (e: ActivityNotFoundException) {
                uploadMessage = null
                showAlert(Messages.LOAD_FILE_ERROR)
                return false
            }
            return true
        }

        private fun openFileChooser(uploadMsg: ValueCallback<Array<Uri>>) {
            uploadMessage = uploadMsg
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.addCategory(Intent.CATEGORY_OPENABLE)
            loadFileIntent.launch(i)
            uploadActionFileWasCalled = true
        }
    }

    /**
     * Clears the chat icon's new-message mark. When chat was opened from a notification or link,
     * it also clears the saved-search notification flag.
     */
    private fun buildView() {
        if (activity is SessionActivity) {
            (activity as SessionActivity).updateChatIconNotification(
                hasNewMessages = false
            )

            if ((activity as SessionActivity).isChatNotificationOrLinkIntent)
                (activity as SessionActivity).isSavedSearchNotificationIntent = false
        }
    }
}
