/*
 * Declares the contract pairing the tutorial screen with its presenter: the view adds
 * page-indicator dots, shows a page's animation and reports page selections, and the presenter
 * sets up the pager from a dot count.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import android.widget.ImageView
import android.widget.LinearLayout

import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

class ITutorial {
    interface View : IBaseView {
        fun addDots(dot: ImageView, params: LinearLayout.LayoutParams)
        fun buildTutorial(page: TutorialPages)
        fun onPageSelectHandle(position: Int)
    }

    interface Presenter : IBasePresenter {
        fun setupPager(dotsCount: Int)
    }
}
