/*
 * Sets up the help-desk SDK and sends a help request to one of three screens, chosen by the
 * Android API level. configAndInitZohoDesk decrypts the portal address and department id,
 * initialises the SDK with them, and sets the portal language and theme. The portal screens opened
 * by showArticle and callMainHelpPage rely on that SDK. checkAndDecideWithHelpCall chooses between
 * an alert, the in-app web view through WebViewPresenter, and the native portal home.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.help

import android.app.Activity
import android.content.Context
import android.os.Build

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import br.com.lanlelin.jaya.network.security.VagasSecurity
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AppVagasAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter

import com.zoho.desk.asap.ZDPHomeConfiguration
import com.zoho.desk.asap.ZDPortalHome
import com.zoho.desk.asap.api.ZohoDeskPortalSDK
import com.zoho.desk.asap.common.ZDPortalConfiguration
import com.zoho.desk.asap.kb.ZDPortalKB

object HelpPage {
    fun configAndInitZohoDesk(context: Context): ZohoDeskPortalSDK {
        ZohoDeskPortalSDK.Logger.enableLogs()
        val apiProvider = ZohoDeskPortalSDK.getInstance(context)
        // Initialisation runs only when getInstance returns an instance; the language and theme
        // below are set either way.
        apiProvider?.apply {
            val portalUrl = VagasSecurity.decrypt("lwr1/Wm4uXnVqZUytXoUVW6y/A7tfVPVqR14zAQnRs5B3Rc9bN+i1Hd3zOUHL9ZBrYJl0jgYgoq23dowhAUuwlFfG6RB+801Kdhk6n3IPJI=")
            // The decrypted text must parse as a Long, since toLong throws NumberFormatException
            // otherwise.
            val depId = VagasSecurity.decrypt("oG9o7gutBGjkEyBhp1kV/A==")
            // The desk is only initialised when the department id could be decrypted
            depId?.let { initDesk(it.toLong(), portalUrl, ZohoDeskPortalSDK.DataCenter.US) }
        }
        ZDPortalConfiguration.setLanguage("pt")
        ZDPortalConfiguration.setThemeResource(R.style.AppTheme)
        return apiProvider
    }

    fun showArticle(activity: FragmentActivity, articleUrl: String) {
        ZDPortalKB.showArticleWithPermalink(activity as Activity, articleUrl)
    }

    fun checkAndDecideWithHelpCall(activity: Activity, supportFragmentManager: FragmentManager, webViewPresenter: WebViewPresenter){
        // Branches are checked in order: API 21 gets the alert and API 24 and up get the web view.
        // Everything else falls to the native portal home, including 23, which is not above M.
        when {
            Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP -> {
                showAlertLollipopNotHaveHelpAction(supportFragmentManager)
            }
            Build.VERSION.SDK_INT > Build.VERSION_CODES.M -> {
                callHelpRoutePage(activity, webViewPresenter)
            }
            else -> {
                callMainHelpPage(activity)
            }
        }
    }

    private fun showAlertLollipopNotHaveHelpAction(fragmentManager: FragmentManager){
        AppVagasAlert(null, AlertMessages.LOLLIPOP_HELP_PAGE_FAIL, isSingleOptButtonAlert = true)
            .show(fragmentManager, "Dialog")
    }

    private fun callHelpRoutePage(activity: Activity, webViewPresenter: WebViewPresenter) {
        webViewPresenter.openWebView(WebTypeViews.HELP, activity)
    }
    private fun callMainHelpPage(activity: Activity){
        // Only the knowledge base and the user's tickets are shown; community, live chat and the
        // navigation drawer stay hidden.
        val config = ZDPHomeConfiguration.Builder()
            .showKB(true)
            .showMyTickets(true)
            .showCommunity(false)
            .showLiveChat(false)
            .showNavDrawer(false)
            .build()

        ZDPortalHome.show(activity, config)
    }
}
