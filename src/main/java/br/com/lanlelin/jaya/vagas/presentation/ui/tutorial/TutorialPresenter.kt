/*
 * Drives the tutorial's page-indicator dots and tells the view which start or finish animation to
 * build as a ViewPager2 scrolls. The view registers through onTakeView, and setupPager then
 * creates the dot ImageViews and hands them to it. pageChangeCallback reacts to scroll events
 * using three shared fields, previousPage, isAnimationComplete and isAnimationCompletePage. These
 * limit each finish animation to once per swipe and the page-0 and page-2 start animations to once
 * per settle. Construction also subscribes to an rx bus, and detachView disposes that
 * subscription.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BasePresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.OffSessionPresenter
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent

class TutorialPresenter : BasePresenter(), ITutorial.Presenter {
    /**
     * Set when a finish animation fires in the 0.5–0.6 offset window and cleared when a page
     * settles, so a swipe triggers at most one finish animation.
     */
    private var isAnimationComplete: Boolean = false
    /**
     * The last settled page, except that page 2 is recorded as 3. It is only compared against 1, 2
     * and 3.
     */
    private var previousPage: Int = 0
    /**
     * Stops the page-0 and page-2 start animations from repeating while the offset stays 0. A
     * finish animation on position 0 or 1 clears it.
     */
    private var isAnimationCompletePage: Boolean = false
    private val rxBusPresenterLazy by KoinJavaComponent.inject<RxBusPresenter>(RxBusPresenter::class.java)

    private var generateOffTokenBus: Disposable? = null

    private val unregisteredUserPresenterLazy by KoinJavaComponent.inject<OffSessionPresenter>(OffSessionPresenter::class.java)

    private var view: ITutorial.View? = null

    private var dots: Array<ImageView?> = arrayOf()

    companion object {
        // onPageSelected always indexes dots 0 to 2, so setupPager must have created at least
        // three dots.
        private const val DOTS_COUNT = 3
    }

    /**
     * Init blocks and property initializers run in declaration order. generateOffTokenBus is set
     * to null above this block, so the disposable assigned here is kept.
     */
    init {
        createLogoutObservable()
    }

    var pageChangeCallback: ViewPager2.OnPageChangeCallback


    init {
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Offset 0 means the pager rests exactly on the position.
                if (position == 0 && positionOffset == 0f) {
                    if (!isAnimationCompletePage) {
                        view?.buildTutorial(TutorialPages.START_PAGE_1)

                        isAnimationComplete = false
                        previousPage = 0
                        isAnimationCompletePage = true
                    }
                }

                // This branch has no isAnimationCompletePage guard, so START_PAGE_2 is requested
                // on every callback that reports position 1 at offset 0.
                if (position == 1 && positionOffset == 0f) {
                    view?.buildTutorial(TutorialPages.START_PAGE_2)

                    isAnimationComplete = false
                    previousPage = 1
                }

                if (position == 2 && positionOffset == 0f) {
                    if (!isAnimationCompletePage) {
                        view?.buildTutorial(TutorialPages.START_PAGE_3)

                        isAnimationComplete = false
                        isAnimationCompletePage = true
                        previousPage = 3
                    }
                }


                // During a drag, position is the left-hand page. Returning from page 1 to page 0
                // reports position 0 with previousPage 1, which gives FINISH_PAGE_2. Leaving page
                // 0 gives FINISH_PAGE_1.
                if (position == 0) {
                    // If no callback lands inside the 0.5–0.6 window during a swipe, no finish
                    // animation is requested for it.
                    if (positionOffset > 0.5 && positionOffset < 0.6 && !isAnimationComplete) {
                        if (previousPage == 1) {
                            view?.buildTutorial(TutorialPages.FINISH_PAGE_2)
                        } else {
                            view?.buildTutorial(TutorialPages.FINISH_PAGE_1)
                        }
                        isAnimationComplete = true
                        isAnimationCompletePage = false
                    }
                }

                if (position == 1) {
                    if (positionOffset > 0.5 && positionOffset < 0.6 && !isAnimationComplete) {
                        if (previousPage == 2 || previousPage == 3) {
                            view?.buildTutorial(TutorialPages.FINISH_PAGE_3)
                        } else {
                            view?.buildTutorial(TutorialPages.FINISH_PAGE_2)
                        }
                        isAnimationComplete = true
                        isAnimationCompletePage = false
                    }
                }

                if (position == 2) {
                    if (positionOffset > 0.5 && positionOffset < 0.6 && !isAnimationComplete) {
                        view?.buildTutorial(TutorialPages.FINISH_PAGE_3)

                        isAnimationComplete = true
                    }

                }
            }

            // Resets every dot to unselected and marks the chosen one before telling the view.
            override fun onPageSelected(position: Int) {
                for (i in 0 until DOTS_COUNT) {
                    dots[i]?.let {
                        it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nonselecteditem_dot))
                    }
                }
                dots[position]?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selecteditem_dot))

                view?.onPageSelectHandle(position)
            }
        }
    }

    /**
     * Generates an off-session token on every rx bus event.
     */
    private fun createLogoutObservable() {
        generateOffTokenBus = rxBusPresenterLazy.executeRxBusObserver {
            // All three callbacks are empty, so nothing here reacts to the outcome of the token
            // request.
            unregisteredUserPresenterLazy.generateOffToken({ session -> }, {}, { throwable -> })
        }
    }

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The cast throws if the view does not implement ITutorial.View.
        this.view = view as ITutorial.View
    }

    override fun detachView() {
        super.detachView()
        // The subscription is created only at construction, so a presenter reattached after this
        // no longer listens to the bus.
        generateOffTokenBus?.dispose()
        this.view = null
    }

    override fun setupPager(dotsCount: Int) {
        // Replaces any earlier array. The dots are placed left to right with 12-pixel side
        // margins.
        dots = arrayOfNulls<ImageView?>(dotsCount)

        for (i in 0 until dotsCount) {
            dots[i] = ImageView(context)
            dots[i]?.let {
                it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.nonselecteditem_dot))
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(12, 0, 12, 0)
                // If no view is attached, the dot is created but never added.
                view?.addDots(dots[i]!!, params)
            }
        }

        // Marks the first page as selected. dotsCount must be at least 1, or this index throws.
        dots[0]?.let {
            it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selecteditem_dot))
        }
    }
}
