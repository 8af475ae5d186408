package br.com.lanlelin.jaya.vagas.presentation.ui.offSession

import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity

/**
 * Base of the screens used without a session (splash, login, register).
 */
open class OffSessionActivity : BaseActivity(), IOffSession.View {

    override fun finishActivity() {
        // Only finish(): the activities below it in the task are kept and shown again.
        finish()
    }

    /**
     * Opens the tutorial as a new task, so back from it leaves the app instead of returning here.
     */
    override fun backToTutorial() {
        openTutorialView()
    }
}
