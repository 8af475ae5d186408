/*
 * Keeps the chat screen's starting layout height and bottom padding, both zero until the
 * constraints are set, and builds the Authorization header for chat page loads from the inherited
 * session manager.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.chat

import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter

class ChatPresenter : SessionPresenter(), IChat.Presenter {
    // Built on every access so the current session token is used
    override val extraHeaders: Map<String, String>
        get() {
            val headers: MutableMap<String, String> = HashMap()
            headers["Authorization"] = sessionManager.getUserTokenAuthorization()
            return headers
        }

    /**
     * Starts as the default instance, so both getters return 0 until
     * setInitialChatLayoutConstraints is called.
     */
    private var initialChatLayoutConstraints = InitialChatLayoutConstraints()

    override fun setInitialChatLayoutConstraints(initialChatLayoutConstraints: InitialChatLayoutConstraints) {
        this.initialChatLayoutConstraints = initialChatLayoutConstraints
    }

    override fun getInitialChatLayoutHeight(): Int {
        return initialChatLayoutConstraints.height
    }

    override fun getInitialChatLayoutPaddingBottom(): Int {
        return initialChatLayoutConstraints.paddingBottom
    }

}
