/*
 * Opens a help article at the URL from the given WebTypeViews through HelpPage, inside a coroutine
 * that blocks the caller's thread. A flag is raised around a second blocking step, and the
 * launched body skips the article whenever it reads that flag as true.
 */
package br.com.lanlelin.jaya.vagas.presentation.components

import androidx.fragment.app.FragmentActivity

import br.com.lanlelin.jaya.vagas.presentation.ui.help.HelpPage
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebTypeViews
import br.com.lanlelin.jaya.vagas.presentation.ui.links.WebViewPresenter

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.koin.java.KoinJavaComponent

class VagasAlertBlockSeeMoreActionHandler {

    val webViewPresenter: WebViewPresenter by KoinJavaComponent.inject(WebViewPresenter::class.java)
    private var seeMoreButtonWasTouched = false

    fun handleSeeMoreAlertBlockAction(activity: FragmentActivity?, webTypeViews: WebTypeViews) {

        // coroutineScope returns the launched Job only after that child finishes, so job1 is
        // already complete when this line returns.
        val job1 = runBlocking {
            coroutineScope {
                launch {
                    if (!seeMoreButtonWasTouched) {
                        // With a null activity nothing is shown.
                        activity?.let {
                            HelpPage.showArticle(it, webTypeViews.url())
                        }
                    }
                }
            }
        }

        runBlocking {
            seeMoreButtonWasTouched = true
            job1.join()
            seeMoreButtonWasTouched = false
        }
    }
}
