/*
 * Drives the chat WebView by showing the view's progress bar when a page starts and hiding it only
 * when a load finishes without an intercepted navigation in between. Both URL-loading callbacks go
 * through handleOverrideUrlRequests. When online, that handler raises the session alert for
 * login-redirect URLs, opens URLs that isAChatDomain rejects as external pages, and reloads every
 * other URL in the same WebView with the extra headers after passing it through the view's
 * getChatUrl. When offline, it shows a connection alert and lets the WebView handle the URL
 * itself. The redirect and loadingFinished flags are shared between the handler and
 * onPageFinished.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.chat

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import br.com.lanlelin.jaya.vagas.presentation.ui.links.OverrideUrlHandle
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.NetConnection

import org.koin.java.KoinJavaComponent

import timber.log.Timber

class ChatWebViewClient(
    private val chatView: IChat.View?,
    private val extraHeaders: Map<String, String>
) : WebViewClient() {
    /**
     * Set when a navigation is intercepted while a page is still loading; onPageFinished then
     * keeps the progress bar up once and clears the flag.
     */
    private var redirect = false
    private val netConnection: NetConnection by KoinJavaComponent.inject(NetConnection::class.java)
    /**
     * Starts true, so a navigation intercepted before any page has started is not counted as a
     * redirect.
     */
    private var loadingFinished = true

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Timber.i("CHAT : onPageStarted")
        chatView?.showProgressBar()
        loadingFinished = false
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Timber.i("CHAT : shouldOverrideUrlLoading OLD version")
        return handleOverrideUrlRequests(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Timber.i("CHAT : shouldOverrideUrlLoading new version")
        return handleOverrideUrlRequests(view, request?.url.toString())
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Timber.i("CHAT : onPageFinished")
        // Trace: page A starts (loadingFinished false), a link is intercepted before A finishes
        // (redirect true), A's finish leaves the bar visible and resets redirect, and the next
        // finish with redirect false sets loadingFinished and hides the bar.
        if (!redirect) {
            loadingFinished = true
        }

        if (loadingFinished && !redirect) {
            chatView?.hideProgressBar()
        } else {
            redirect = false
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        Timber.i(
            "CHAT : onReceivedError = request: " + request!!.url.toString() + ", error: code= "
                    + error!!.errorCode + ", description = " + error.description
        )
        // After logging, the default handling of the error still runs.
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        onReceivedHttpError: WebResourceResponse?
    ) {
        Timber.i(
            "CHAT : onReceivedHttpError = request: " + request!!.url.toString() + ", error: code= "
                    + onReceivedHttpError!!.statusCode
        )
        super.onReceivedHttpError(view, request, onReceivedHttpError)
    }

    /**
     * Returns true after calling loadUrl itself, so the WebView does not also continue with the
     * original navigation.
     */
    private fun handleOverrideUrlRequests(
        view: WebView?,
        url: String?
    ): Boolean {
        // A redirect is only recorded when the intercept arrives mid-load, matching the check in
        // onPageFinished.
        if (!loadingFinished) {
            redirect = true
        }

        if (netConnection.isThereInternetConnection()) {
            if (url != null && url.contains(OverrideUrlHandle.LOGIN_REDIRECT.value)) {
                chatView?.showSessionAlert()
                return true
            }

            if (!isAChatDomain(url.toString())) {
                chatView?.openExternalPage(Uri.parse(url))
                return true
            }

            // Falls back to loading an empty string when the view is absent or getChatUrl returns
            // null; returning true stops the WebView from also following the original URL.
            view?.loadUrl(chatView?.getChatUrl(url.toString()) ?: "", extraHeaders)
            return true
        } else {
            // Without a connection the method falls through to return false, so the WebView tries
            // the URL itself after the alert.
            chatView?.showAlert(Messages.ERROR_CONNECTION)
        }

        return false
    }
}
