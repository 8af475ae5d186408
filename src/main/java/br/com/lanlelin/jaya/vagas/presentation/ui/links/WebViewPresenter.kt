/*
 * Opens a web page in LinksActivity when there is a connection, and otherwise asks the attached
 * view to show a connection error. The view is kept from onTakeView until detachView, so while
 * none is attached the offline case shows nothing.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.links

import android.app.Activity
import android.content.Context
import android.content.Intent

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

class WebViewPresenter : BasePresenter(), ILinks.WebViewPresenter {

    private var webView: IBaseView? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        webView = view
    }

    override fun detachView() {
        webView = null
        super.detachView()
    }

    override fun openWebView(webViewType: WebTypeViews, context: Context?) {
        // A null context does nothing at all.
        context?.let {
            if (netConnection.isThereInternetConnection() ) {
                with(Intent(context, LinksActivity::class.java)) {
                    putExtra("linksViewType", webViewType)
                    // The transition override after startActivity casts the context to Activity,
                    // which throws ClassCastException for any other Context.
                    context.startActivity(this)
                    (context as Activity).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
                }
            } else {
                webView?.showAlert(null, Messages.ERROR_CONNECTION)
            }
        }
    }

}
