/*
 * Declares the contract between the chat screen and its presenter. ChatWebViewClient calls the
 * View side for progress, alerts and URL resolution, while the Presenter side supplies request
 * headers and stored layout constraints.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.chat

import android.net.Uri

import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

interface IChat {
    interface View {
        fun openExternalPage(uri: Uri)
        /**
         * ChatWebViewClient passes the intercepted URL; callers may omit it.
         */
        fun getChatUrl(urlReceived: String = ""): String?
        fun showProgressBar()
        fun hideProgressBar()
        fun showErrorRequest()
        fun showAlert(message: Messages)
        fun showSessionAlert()
    }

    interface Presenter {
        val extraHeaders: Map<String, String>
        fun setInitialChatLayoutConstraints(initialChatLayoutConstraints: InitialChatLayoutConstraints)
        fun getInitialChatLayoutHeight(): Int
        fun getInitialChatLayoutPaddingBottom(): Int
    }
}
