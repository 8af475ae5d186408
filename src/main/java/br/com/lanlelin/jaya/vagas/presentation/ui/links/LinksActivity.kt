/*
 * Shows one web page in a WebView, picked by a WebTypeViews value that is read from the saved
 * state or the launching intent. onCreate reads that type, sets up the main WebView, sets the
 * title and close button, and loads the type's URL, adding the presenter's extra headers for
 * CURRICULUM. The inner Client sends each navigation through handleUri, which checks the
 * connection and, by type, loads the URL in place, hands it to another app, or shows the session
 * alert. When a page finishes, script is run to hide parts of it and the progress bar is hidden. A
 * close request for CURRICULUM goes through the presenter's updateUser and waits, via
 * waitingRequestToClose, while a page is still loading.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityLinksBinding
import br.com.lanlelin.jaya.vagas.presentation.extensions.VagasUtils
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews.CURRICULUM
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews.HELP
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews.RECOVERY_PASSWORD
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews.ROOT_DETECTOR_HELP
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews.TAP_JACKING_HELP
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews.TERMS
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews.USB_DEBUGGING_HELP
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.MediaPermission
import br.com.lanlelin.jaya.vagas.presentation.utils.MediaPermissionHelper
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.NetConnection
import org.koin.android.ext.android.inject
import timber.log.Timber

class LinksActivity : BaseSessionActivity(), ILinks.View, MediaPermission.Listener {
    private lateinit var binding: ActivityLinksBinding
    private var linkType: WebTypeViews? = null
    /**
     * Second WebView added on top of the main one by createPopupWebView. It is null when no pop-up
     * is shown, and it is shown and hidden together with the main WebView.
     */
    var mWebviewPop: WebView? = null
    /**
     * Set when a navigation is intercepted while a page is still loading. The next onPageFinished
     * then skips its end-of-load work once and clears this flag.
     */
    private var redirect = false
    /**
     * Set when a CURRICULUM close is asked for during a load. onPageFinished checks it and calls
     * stopWebView again.
     */
    private var waitingRequestToClose = false
    private val mediaPermission: MediaPermission.Helper = MediaPermissionHelper(this)

    private val presenter: LinksPresenter by inject()
    private val netConnection: NetConnection by inject()
    /**
     * Client sets this to false in onPageStarted and back to true in onPageFinished, unless
     * redirect is pending.
     */
    private var loadingFinished = true
    /**
     * Stored in onSaveInstanceState and read back in getData, so it survives the activity being
     * recreated.
     */
    private var jobId: String = ""

    /**
     * Back first walks the web history. Only when there is no history left does it close, and for
     * CURRICULUM that close goes through finishCV, so the update and the deferred close apply.
     * When linkType is null, back does nothing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@LinksActivity.linkType?.let {
                when (it) {
                    CURRICULUM -> {
                        if (binding.webview.canGoBack())
                            binding.webview.goBack()
                        else
                            finishCV()

                    }

                    else -> {
                        if (binding.webview.canGoBack())
                            binding.webview.goBack()
                        else {
                            finishGeneralLink()
                        }
                    }
                }
            }
        }
    }

    private val closeListener = View.OnClickListener { stopWebView() }

    /**
     * For RESULT_OK the presenter gets the data, and only when the data is non-null. Cancel and
     * every other code pass null, and the other codes also show LOAD_FILE_ERROR.
     */
    private val openGalleryIntent =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                RESULT_OK -> {
                    it.data?.let { data ->
                        presenter.updatePhoto(it.resultCode, data)
                    }
                }

                RESULT_CANCELED -> {
                    Timber.i("Link arquivo: Usuário cancelou a ação")
                    presenter.updatePhoto(it.resultCode, null)
                }
                else -> {
                    presenter.updatePhoto(it.resultCode, null)
                    showAlert(callback = null, type = Messages.LOAD_FILE_ERROR)
                }
            }
        }

    /**
     * Each call makes a new WebView with its own Client and JavaScript on, sizes it to fill
     * linksContentView with a 10-pixel top margin, and stacks it over the main view. mWebviewPop
     * then points to the newest pop-up.
     */
    override fun createPopupWebView(): WebView {
        mWebviewPop = WebView(this)
        mWebviewPop?.webViewClient = Client(mWebviewPop?.context as Context)

        mWebviewPop?.settings?.javaScriptEnabled = true

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        layoutParams.topMargin = 10
        layoutParams.gravity = Gravity.TOP
        mWebviewPop?.layoutParams = layoutParams

        binding.linksContentView.addView(mWebviewPop)

        return mWebviewPop as WebView
    }

    /**
     * The binding and linkType must be ready before the rest runs, because configWebView,
     * buildWebView and loadWebView all read them. Settings and the client are applied before the
     * first loadUrl, so that first load already uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityLinksBinding.inflate(layoutInflater)
        getData(savedInstanceState)
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        setContentView(binding.root)
        presenter.onTakeView(this)
        mediaPermission.registerForResult(this)
        configWebView()
        buildWebView()
        loadWebView()
    }

    /**
     * Uses the same keys getData reads, so a recreated activity shows the same page.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("linksViewType", this.linkType)
        outState.putString("formsJobId", this.jobId)
        super.onSaveInstanceState(outState)
    }

    /**
     * For the three security help types, disableUSBDebuggingCheck runs on every resume, not only
     * the first.
     */
    override fun onPostResume() {
        this.linkType?.let {
            when (it) {
                TAP_JACKING_HELP,
                ROOT_DETECTOR_HELP,
                USB_DEBUGGING_HELP -> disableUSBDebuggingCheck()

                else -> {}
            }
        }

        super.onPostResume()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Saved state wins over the intent. The final cast to WebTypeViews throws if "linksViewType"
     * is missing or of another type, so every launch must supply it.
     */
    private fun getData(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            this.linkType = (if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(
                    "linksViewType",
                    WebTypeViews::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("linksViewType") as? WebTypeViews
            }) as WebTypeViews

            // A missing jobId becomes an empty string, both here and from the intent.
            this.jobId = savedInstanceState.getString("formsJobId", "")
        } ?: run {
            this.linkType = (if (Build.VERSION.SDK_INT >= 33) {
                intent?.getSerializableExtra(
                    "linksViewType",
                    WebTypeViews::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent?.getSerializableExtra("linksViewType") as? WebTypeViews
            }) as WebTypeViews
            this.jobId = intent.getStringExtra("formsJobId") ?: ""
        }

    }

    /**
     * Multiple windows and automatic window opening let a page ask for pop-ups. No-cache mode plus
     * clearCache make every load come from the network. Content debugging is turned on only when
     * the app is built debuggable.
     */
    private fun configWebView() {
        binding.webview.apply {
            settings?.loadWithOverviewMode = true
            settings?.useWideViewPort = true
            settings?.allowFileAccess = true
            settings?.loadsImagesAutomatically = true
            settings?.javaScriptEnabled = true
            settings?.setSupportMultipleWindows(true)
            settings?.javaScriptCanOpenWindowsAutomatically = true
            settings?.cacheMode = WebSettings.LOAD_NO_CACHE
            settings?.domStorageEnabled = true

            WebView.setWebContentsDebuggingEnabled(
                (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            this.clearCache(true)
            this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            this.webViewClient = Client(this.context)
            this.webChromeClient = presenter.getWebChromeClient()
        }

        // The back callback is tied to this activity's lifecycle, so it stops when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun buildWebView() {
        binding.closeImageView.setOnClickListener(closeListener)
        // Uses the title resource of the current type; a null linkType leaves the title null.
        binding.titleWebView.text = this.linkType?.let { baseContext.getString(it.titleId) }
    }

    private fun loadWebView() {
        this.linkType?.let {
            when (it) {
                CURRICULUM -> {
                    // FLAG_SECURE keeps the CURRICULUM page out of screenshots and the recent-apps
                    // preview.
                    this.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
                    binding.webview.loadUrl(it.url(), this.presenter.getExtraHeaders())
                    firebaseAnalyticsManager.sendCurriculumView()
                }

                else -> binding.webview.loadUrl(it.url())
            }
        }
    }

    private fun closeWebViewWhenFinished() {
        waitingRequestToClose = true
    }


    private fun stopWebView() {
        if (this.linkType == CURRICULUM)
            finishCV()
        else
            finishGeneralLink()
    }

    /**
     * When no load is running, this shows the overlay progress and asks the presenter to
     * updateUser; this method never calls finish itself. During a load it only marks the close as
     * pending.
     */
    private fun finishCV() {
        if (loadingFinished) {
            showOverlayProgressView()
            presenter.updateUser()
            firebaseAnalyticsManager.sendTouchCloseInCurriculumView()
        } else
            closeWebViewWhenFinished()
    }

    /**
     * Sends a close event only for TERMS and HELP, then finishes for every type.
     */
    private fun finishGeneralLink() {
        this.linkType?.let {
            when (it) {
                TERMS -> firebaseAnalyticsManager.sendTouchCloseInTermsView()
                HELP -> firebaseAnalyticsManager.sendTouchCloseInHelpView()
                else -> {}
            }
        }

        finishView()
    }

    /**
     * The visibility check makes repeated calls do nothing. Both web views are hidden while the
     * bar shows.
     */
    override fun showProgressBar() {
        if (binding.progressbar.visibility == View.GONE) {
            mWebviewPop?.visibility = View.GONE
            binding.webview.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        }
    }

    override fun hideProgressBar() {
        if (binding.progressbar.visibility == View.VISIBLE) {
            mWebviewPop?.visibility = View.VISIBLE
            binding.webview.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
        }
    }

    override fun finishView() {
        finish()
    }

    override fun openGallery(chooserIntent: Intent, inputFileRequestCode: Int) {
        mediaPermission.callMediaIntent(this)
    }

    /**
     * Launches the image picker only when some app can handle ACTION_GET_CONTENT. Otherwise
     * nothing happens and the presenter is not told.
     */
    override fun mediaCallback() {
        val filesIntent = Intent(Intent.ACTION_GET_CONTENT)
        filesIntent.type = "image/*"

        if (packageManager != null && filesIntent.resolveActivity(packageManager) != null) {
            openGalleryIntent.launch(filesIntent)
        }
    }

    override fun showPermissionErrorAlert() {
        showAlert(callback = null, type = Messages.PERMISSION_REQUIRED)
    }

    inner class Client(private val context: Context) : WebViewClient() {
        /**
         * The WebView that raised the latest navigation. handleUri loads into it, so links clicked
         * in the pop-up stay in the pop-up; it falls back to the main view.
         */
        private var requestView: WebView? = null

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            showProgressBar()
            loadingFinished = false
        }

        /**
         * Older-API overload. A null URL returns false and lets the WebView load on its own.
         */
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            requestView = view
            return url?.let { handleUri(it) } ?: false
        }

        /**
         * A null request turns into the string "null" before it reaches handleUri.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            requestView = view
            return handleUri(request?.url.toString())
        }

        /**
         * Returns true when this code took over, often by calling loadUrl itself, and false to let
         * the WebView go on. Example: online, CURRICULUM, and a URL where isAVagasDomain is true:
         * the URL is reloaded with extra headers and true is returned. Offline: an alert is shown
         * and false is returned, so the WebView still tries the load.
         */
        private fun handleUri(url: String): Boolean {
            if (!loadingFinished) {
                redirect = true
            }

            val isConnected = netConnection.isThereInternetConnection()
            if (isConnected) {
                // Any URL containing the mail scheme goes to an outside app through ACTION_VIEW,
                // whatever the type.
                if (url.contains(OverrideUrlHandle.MAIL_TO.value)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(intent)
                    return true
                }

                // A login redirect means the session has ended; the page is not loaded and the
                // session alert is shown instead.
                if (url.contains(OverrideUrlHandle.LOGIN_REDIRECT.value)) {
                    showSessionAlert()
                    return true
                }
                when (linkType) {
                    CURRICULUM -> {
                        // LINKED_IN URLs return false, so the WebView loads them itself without
                        // the extra headers.
                        if (url.contains(OverrideUrlHandle.LINKED_IN.value))
                            return false

                        // Extra headers go only to URLs that pass isAVagasDomain. Other hosts get
                        // a plain load.
                        if (VagasUtils.isAVagasDomain(url))
                            (requestView ?: binding.webview).loadUrl(url, presenter.getExtraHeaders())
                        else
                            (requestView ?: binding.webview).loadUrl(url)
                        return true
                    }

                    TERMS, ROOT_DETECTOR_HELP -> {
                        // For these two types, off-domain links leave the app and open in the
                        // outside browser.
                        if (!VagasUtils.isAVagasDomain(url)) {
                            AppUtils.openInExternalBrowser(url, this.context)
                            return true
                        }

                        (requestView ?: binding.webview).loadUrl(url)
                        return true
                    }

                    else -> {
                        (requestView ?: binding.webview).loadUrl(url)
                        return true
                    }
                }
            } else
                showAlert(callback = null, type = Messages.ERROR_CONNECTION)

            return false
        }

        /**
         * Trace: page A starts, so loadingFinished is false. A redirect is caught, so redirect is
         * true. The first finish leaves loadingFinished false and clears redirect. The next finish
         * sets loadingFinished true, runs the per-type cleanup and hides the bar.
         */
        override fun onPageFinished(view: WebView?, url: String?) {

            if (!redirect) {
                loadingFinished = true
            }
            if (loadingFinished && !redirect) {
                this@LinksActivity.linkType?.let {
                    url?.let { url ->
                        when (it) {
                            TERMS -> {
                                // Cleanup runs only on the first page, where the current URL still
                                // matches the original one.
                                if (binding.webview.url == binding.webview.originalUrl) {
                                    removeTermsElements()
                                }
                            }

                            HELP -> removeHelpElements()
                            CURRICULUM -> redirectSocialMediaIfNeeded(url)
                            RECOVERY_PASSWORD -> removeRecoveryPasswordElements()
                            ROOT_DETECTOR_HELP, TAP_JACKING_HELP, USB_DEBUGGING_HELP -> {
                                removeSecurityHelpElements()
                            }

                            else -> {}
                        }
                    }
                }
                hideProgressBar()
            } else {
                redirect = false
            }

            // A pending close is retried after each finish. Once loadingFinished is true, finishCV
            // goes ahead.
            if (waitingRequestToClose) {
                stopWebView()
            }
        }

        /**
         * With a pop-up open, CURRICULUM URLs that contain these fragments close it.
         */
        private fun redirectSocialMediaIfNeeded(url: String) {
            if (mWebviewPop != null) {
                if (
                    url.contains("user_cancelled_login") ||
                    url.contains("auth/close")
                ) {
                    closePopupView()
                }
            }
        }

        /**
         * Removes the pop-up from the layout, drops the reference so a new one can be made, and
         * hides the full-screen progress view.
         */
        private fun closePopupView() {
            mWebviewPop!!.visibility = View.GONE
            binding.linksContentView.removeView(mWebviewPop)
            mWebviewPop = null
            binding.linksFullProgressView.visibility = View.GONE
        }

        private fun removeTermsElements() {
            // Intentionally left empty
        }

        /**
         * For each of four class names (header, terms link, related articles, footer), removes the
         * first matching element when one exists.
         */
        private fun removeHelpElements() {
            binding.webview.loadUrl(
                "javascript:(function() { if (document.getElementsByClassName(\"Header__header Header__defaultContent\").length > 0) {   document.getElementsByClassName(\"Header__header Header__defaultContent\")[0].remove();}if (document.getElementsByClassName(\"link_termo\").length > 0) {   document.getElementsByClassName(\"link_termo\")[0].remove();}if (document.getElementsByClassName(\"related-articles\").length > 0) {   document.getElementsByClassName(\"related-articles\")[0].remove();}if (document.getElementsByClassName(\"layout__footer\").length > 0) {   document.getElementsByClassName(\"layout__footer\")[0].remove();}})()"
            )
        }

        /**
         * Same pattern as removeHelpElements, for the header, terms link, breadcrumb and widget
         * list classes.
         */
        private fun removeSecurityHelpElements() {
            binding.webview.loadUrl(
                "javascript:(function() { if (document.getElementsByClassName(\"Header__header Header__defaultContent\").length > 0) {   document.getElementsByClassName(\"Header__header Header__defaultContent\")[0].remove();}if (document.getElementsByClassName(\"link_termo\").length > 0) {   document.getElementsByClassName(\"link_termo\")[0].remove();}if (document.getElementsByClassName(\"AppContainer__breadCrumbs commonStyle__zt3breadCrumbBg\").length > 0) {   document.getElementsByClassName(\"AppContainer__breadCrumbs commonStyle__zt3breadCrumbBg\")[0].remove();}if (document.getElementsByClassName(\"WidgetContainer__list commonStyle__margin0 commonStyle__padding0 commonStyle__listStyleNone\").length > 0) {   document.getElementsByClassName(\"WidgetContainer__list commonStyle__margin0 commonStyle__padding0 commonStyle__listStyleNone\")[0].remove();}})()"
            )
        }

        /**
         * Removes the elements with ids "headerHolder" and "rodape" when they are present.
         */
        private fun removeRecoveryPasswordElements() {
            binding.webview.loadUrl(
                "javascript:(function() { if (document.getElementById(\"headerHolder\")) {   document.getElementById(\"headerHolder\").remove();}if (document.getElementById(\"rodape\")) {   document.getElementById(\"rodape\").remove();}})()"
            )
        }

        /**
         * Returning true tells the WebView the render crash was handled; returning false lets the
         * system end the app. The pop-up is always destroyed. If the main view crashed, it is
         * detached, destroyed, and the activity finishes. A null detail returns false.
         */
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            return if (detail != null) {
                if (mWebviewPop != null) {
                    binding.linksContentView.removeView(mWebviewPop)

                    mWebviewPop?.destroy()
                    mWebviewPop = null
                }
                if (view === binding.webview) {
                    (binding.webview.parent as? ViewGroup)?.removeView(binding.webview)
                    binding.webview.destroy()
                    finishView()
                }
                true
            } else
                false
        }
    }

}
