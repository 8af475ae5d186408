/*
 * Shows the detail screen for one tip of the day, reading the tip and an optional ready bitmap
 * from the launching intent to fill the photo, reading time, title and two HTML description parts,
 * and binding a top and a bottom banner. onCreate postpones the shared-element enter transition,
 * and the first pre-draw resumes it and fades the text in. Every back press, whether from the
 * system or the toolbar up button, goes through stopAnimations, which fades the text and slides
 * the share button and bottom banner away before finishing. The return transition depends on
 * whether the app bar was fully collapsed. Banner lifecycles follow the activity's resume, pause
 * and destroy.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import android.animation.Animator
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ShareCompat
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.ActivityTipOfTheDayBinding
import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayResponse
import br.com.lanlelin.jaya.vagas.presentation.extensions.loadHtmlData
import br.com.lanlelin.jaya.vagas.presentation.ui.base.baseSession.BaseSessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.ThemesColors
import br.com.lanlelin.jaya.vagas.presentation.utils.ViewUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.banner.VagasBanner
import com.bumptech.glide.Glide

class TipOhTheDayDetailsActivity : BaseSessionActivity(), View.OnClickListener {
    companion object {
        private const val TIP_DETAILS_BUNDLE = "tipDetailsData"
        private const val TIP_PICTURE_BUNDLE = "tipDetailsPicture"
        private const val MIME_TYPE_SHARE = "text/plain"
        /**
         * These live in the companion object, so they are shared by every instance and outlive the
         * activity; each buildView overwrites them from the current intent.
         */
        private var tipDetails: TipOfTheDayResponse? = null
        private var picture: Bitmap? = null
    }

    private lateinit var binding: ActivityTipOfTheDayBinding
    private lateinit var bannerHolder: VagasBanner
    private lateinit var bottomBannerHolder: VagasBanner
    private var isCollapsed = false
    /**
     * Enabled from the start, so it takes over every back press and replaces the default finish
     * with the exit animation in stopAnimations.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            stopAnimations()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTipOfTheDayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        buildView()
        buildSharedElementsTransitions()
    }

    override fun onResume() {
        super.onResume()
        bannerHolder.resume()
        bottomBannerHolder.resume()
    }

    override fun onPause() {
        // Banners are paused before super.onPause, mirroring onResume, where they resume after
        // super.
        bannerHolder.pause()
        bottomBannerHolder.pause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerHolder.destroy()
        bottomBannerHolder.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up is sent through the back dispatcher, so it runs the same exit animation as the system
        // back; true marks the item as handled.
        return if (item.itemId == android.R.id.home) {
            backToCard()
        } else super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        if (view == binding.tipDetailsSharedButton) {
            shareTipOfTheDay()
        }
    }

    private fun buildView() {
        ThemesColors.setTransparentStatusBar(this)
        setSupportActionBar(binding.toolbarTipOfTheDay)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // From API 33 the typed getParcelableExtra is used; older versions use the untyped call
        // with a safe cast, so a missing or wrongly typed extra gives null.
        tipDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(TIP_DETAILS_BUNDLE, TipOfTheDayResponse::class.java)
        } else {
            intent.getParcelableExtra(TIP_DETAILS_BUNDLE) as? TipOfTheDayResponse
        }
        picture = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(TIP_PICTURE_BUNDLE, Bitmap::class.java)
        } else {
            intent.getParcelableExtra(TIP_PICTURE_BUNDLE) as? Bitmap
        }
        // Runs only after both extras are read, because it decides between the passed bitmap and
        // the URL.
        fillAllData()
        bannerHolder = TipOfTheDayViewBanner(binding.tipBannerView, binding.adLoadView, binding.bannerTopLineSeparator, binding.bannerBottomLineSeparator)
        bannerHolder.bindBanner()
        bottomBannerHolder = VagasBanner(binding.tipBottomBannerView, binding.bottomLoadView)
        bottomBannerHolder.bindBanner()
        firebaseAnalyticsManager.sendTipOfTheDayView(tipDetails?.title ?: "")
        binding.tipDetailsSharedButton.setOnClickListener(this)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun fillAllData() {
        // A bitmap from the intent is shown directly. Without one, the tip and its photoUrl must
        // be non-null or the !! throws; an empty URL shows the placeholder and any other URL is
        // loaded through Glide.
        picture?.let {
            fillPhoto(it)
        } ?: run {
            if (tipDetails?.photoUrl!!.isEmpty()) fillPhoto(null)
            else loadPicture(tipDetails?.photoUrl!!)
        }
        binding.tipDetailsReadingTime.text = tipDetails?.readingTimeFormatted
        binding.tipDetailsTitle.text = tipDetails?.title
        binding.tipDetailsDescriptionPart1.loadHtmlData(tipDetails?.getPart1()!!)
        binding.tipDetailsDescriptionPart2.loadHtmlData(tipDetails?.getPart2()!!)
    }

    private fun loadPicture(photoUrl: String) {
        val placeholder = AppUtils.getDrawableVector(this, R.drawable.ic_picture_card_placeholder)
        // The Glide target returned by into is kept in the view's tag; the placeholder shows until
        // the image arrives.
        binding.tipDetailsPhoto.tag = Glide
            .with(applicationContext)
            .load(photoUrl)
            .placeholder(placeholder)
            .into(binding.tipDetailsPhoto)
    }

    private fun fillPhoto(bitmap: Bitmap?) {
        // A non-null bitmap also replaces the shared picture, while null only sets the placeholder
        // as the view background and leaves the image untouched.
        bitmap?.let {
            picture = it
            binding.tipDetailsPhoto.setImageBitmap(it)
        } ?: run { binding.tipDetailsPhoto.background = AppUtils.getDrawableVector(this, R.drawable.ic_picture_card_placeholder) }
    }

    private fun shareTipOfTheDay() {
        // Shares the tip's id as plain text through a chooser.
        val shareIntent: Intent = ShareCompat.IntentBuilder(this)
            .setType(MIME_TYPE_SHARE)
            .setText(tipDetails?.id)
            .intent

        // Analytics is sent only when this check passes, just before the chooser opens.
        if (intent.resolveActivity(packageManager) != null) {
            firebaseAnalyticsManager.sendTouchSharedTipOfTheDay(tipDetails?.title ?: "")
            startActivity(Intent.createChooser(shareIntent, getString(R.string.tip_shared_title)))
        }
    }

    private fun backToCard(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun buildSharedElementsTransitions() {
        // The enter transition waits until buildTransitionToStart's pre-draw listener resumes it,
        // so the shared elements animate against a laid-out view.
        postponeEnterTransition()
        buildTransitionToStart()
        setEnterSharedElementCallback(TipEnterSharedElementCallback(intent))
        changeTransitionBasedToolbar()
    }

    /**
     * For example, with a totalScrollRange of 300 an offset of -300 gives 0 and marks it
     * collapsed, while -150 does not; the flag is read later by finishActivity.
     */
    private fun changeTransitionBasedToolbar() {
        // Collapsed when the app bar has scrolled its full range
        binding.appbar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            isCollapsed = (Math.abs(verticalOffset) - appBarLayout.totalScrollRange) == 0
        }
    }

    private fun buildTransitionToStart() {
        val decorView = window.decorView
        // Resume the postponed enter transition once the first frame is ready to draw
        decorView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself, so the transition and fade-in start only on the
                // first frame; returning true lets that frame draw.
                decorView.viewTreeObserver.removeOnPreDrawListener(this)
                startPostponedEnterTransition()
                startAnimations()
                return true
            }
        })
    }

    internal fun startAnimations() {
        // Alphas are zeroed before building the set so the text does not show at full opacity
        // before the fade starts.
        binding.tipDetailsDescriptionPart1.alpha = 0f
        binding.tipDetailsDescriptionPart2.alpha = 0f
        binding.tipDetailsTitle.alpha = 0f

        val animators: MutableList<View> = ArrayList()
        animators.add(binding.tipDetailsDescriptionPart1)
        animators.add(binding.tipDetailsDescriptionPart2)
        animators.add(binding.tipDetailsTitle)
        val animatorSet = ViewUtils.buildListChildAnimation(animators, "alpha", 0f, 1f, 200, 350)
        animatorSet.start()
    }

    private fun stopAnimations() {
        val animatorSetTitle: MutableList<View> = ArrayList()
        animatorSetTitle.add(binding.tipDetailsDescriptionPart1)
        animatorSetTitle.add(binding.tipDetailsDescriptionPart2)
        animatorSetTitle.add(binding.tipDetailsTitle)
        // Fades the title and both description parts from 1 to 0; the two listeners below finish
        // the activity whether this animation ends or is cancelled.
        val animatorTitle = ViewUtils.buildListChildAnimation(animatorSetTitle, "alpha", 1f, 0f, 400, 0)
        animatorTitle.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {
                finishActivity()
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        animatorTitle.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                finishActivity()
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })

        val animators: MutableList<View> = ArrayList()
        animators.add(binding.tipDetailsSharedButton)
        animators.add(binding.tipBottomBannerView)
        // Moves the share button and bottom banner along translationY from 46 to 200 while the
        // text fades; both sets start together.
        val animatorSet = ViewUtils.buildListChildAnimation(animators, "translationY", 46f, 200f, 400, 0)
        animatorTitle.start()
        animatorSet.start()
    }

    private fun finishActivity() {
        // When the app bar is fully collapsed, the collapse return transition is used and the
        // photo's transitionName is cleared, so the photo is not matched as a shared element on
        // the way back.
        if (isCollapsed) {
            window.sharedElementReturnTransition = TransitionInflater.from(this).inflateTransition(R.transition.shared_tip_details_exit_collapse)
            binding.tipDetailsPhoto.transitionName = null
        } else {
            window.sharedElementReturnTransition = TransitionInflater.from(this).inflateTransition(R.transition.shared_tip_details_exit)
        }
        // Plays the chosen return transition before the activity is removed.
        finishAfterTransition()
    }
}
