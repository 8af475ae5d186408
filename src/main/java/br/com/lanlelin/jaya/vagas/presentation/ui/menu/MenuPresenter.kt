/*
 * Drives the menu screen and holds its search filter. For a logged-in user whose curriculum is not
 * complete, it shows an alert; confirming the alert logs the tap and opens the curriculum web
 * view. menuView is set in onTakeView and cleared in detachView, so alert callbacks arriving after
 * detach reach no view.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.menu

import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.MarketingCloudService
import br.com.lanlelin.jaya.vagas.datasource.model.Filter
import br.com.lanlelin.jaya.vagas.datasource.model.UserData
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

class MenuPresenter : SessionPresenter(), IMenu.Presenter {

    override var filter: Filter = Filter()

    private var menuView: IMenu.View? = null

    /**
     * Shared by every curriculum alert; cancelling does nothing.
     */
    private val alertCallback = object : IAlert.View {
        override fun onConfirm() {
            firebaseAnalyticsManager.sendTouchCurriculum()
            menuView?.openCurriculumWebView()
        }

        override fun onCancel() {
        }
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws ClassCastException if the view does not implement IMenu.View.
        menuView = view as IMenu.View
    }

    override fun checkValidFilter(): Boolean {
        return filter.isEmpty()
    }

    override fun detachView() {
        menuView = null
        super.detachView()
    }

    override fun buildAlertCurriculum(showAlertCurriculum: Boolean) {
        // Example: with the flag false, a logged-in session and cvCompleted false, this shows the
        // alert, logs the view and calls setAlertCurriculum. A true flag or a logged-out session
        // skips all three.
        if (!showAlertCurriculum && sessionManager.isLogged()) {
            val userData: UserData? = sessionManager.getUser()
            // A missing user is treated as an incomplete curriculum
            if (userData?.cvCompleted != true) {
                menuView?.showAlert(alertCallback, Messages.CURRICULUM_INCOMPLETE)
                firebaseAnalyticsManager.sendCurriculumAlertView()
                menuView?.setAlertCurriculum()
            }
        }
    }

    override fun setMarketingCloudData() {
        // Passes the session's user straight through, null included.
        MarketingCloudService.setData(sessionManager.getUser())
    }
}
