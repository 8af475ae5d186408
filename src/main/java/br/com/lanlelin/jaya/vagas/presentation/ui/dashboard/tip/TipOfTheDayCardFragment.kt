/*
 * Shows the tip-of-the-day card on the dashboard and acts as the view for TipOfTheDayPresenter.
 * onCreateView attaches the fragment to the presenter and restores the saved tip and its fetch
 * date. onViewCreated and onResume then either request a new tip, when the presenter reports it
 * stale or missing, or redraw the saved one. The presenter calls back into showLoading,
 * hideLoading and updateTipOfTheDay, and an update with an empty title and reading time removes
 * the card from the dashboard pager. A tap opens the details activity with the saved tip, and
 * blockTipTouch stops repeated taps until the fragment resumes.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.CardDashboardHintOfTheDayBinding
import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayResponse
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils

import com.bumptech.glide.Glide

import org.koin.android.ext.android.inject

class TipOfTheDayCardFragment : SessionFragment(), ITipOfTheDay.View, View.OnClickListener {

    private var _binding: CardDashboardHintOfTheDayBinding? = null
    /**
     * Set by the first accepted tap and cleared in onResume or when no tip is saved, so a double
     * tap starts only one details activity.
     */
    private var blockTipTouch: Boolean = false
    private var picture: Bitmap? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this accessor throws.
     */
    private val binding get() = _binding!!

    val presenter: TipOfTheDayPresenter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Presenter attachment and state restore run only when no binding exists, so a view
        // recreated after onDestroyView attaches again.
        if (_binding == null) {
            presenter.onTakeView(this)
            if (savedInstanceState != null) {
                // API 33 added the typed getParcelable overload; older versions use the untyped
                // call with a safe cast, which leaves tip null on a type mismatch.
                presenter.tip = if (Build.VERSION.SDK_INT >= 33) {
                    savedInstanceState.getParcelable(TIP_DATA, TipOfTheDayResponse::class.java)
                } else {
                    savedInstanceState.getParcelable<Parcelable>(TIP_DATA) as? TipOfTheDayResponse
                }
                // A missing date becomes empty, which never equals today's date string, so
                // hasNeedUpdateTip reports the tip as stale.
                presenter.updateDate = savedInstanceState.getString(TIP_UPDATE_DATE) ?: ""
            }

            _binding = CardDashboardHintOfTheDayBinding.inflate(inflater, container, false)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            tipCardView.setOnClickListener(this@TipOfTheDayCardFragment)
        }

        // A fresh creation always fetches; on a restore with a null tip nothing runs here, and
        // onResume fetches because tip is null.
        if (savedInstanceState == null) {
            presenter.getTipOfTheDay()
        } else {
            presenter.tip?.let { tip ->
                if (presenter.hasNeedUpdateTip()) {
                    presenter.getTipOfTheDay()
                } else {
                    // The saved tip is from today, so it is redrawn without a network call.
                    updateTipOfTheDay(tip.photoUrl, tip.title, tip.readingTimeFormatted)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // tip may be null, and a restore then yields a null tip.
        outState.putParcelable(TIP_DATA, presenter.tip)
        outState.putString(TIP_UPDATE_DATE, presenter.updateDate)
    }

    override fun onResume() {
        super.onResume()

        // Re-enables taps after returning from the details activity.
        blockTipTouch = false

        // Catches a day change while in the background: an updateDate from yesterday no longer
        // matches today's string.
        if (presenter.hasNeedUpdateTip()) {
            presenter.getTipOfTheDay()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later presenter callbacks reach showLoading and hideLoading through _binding?. and do
        // nothing.
        _binding = null
    }

    override fun onDestroy() {
        // Runs before super so the presenter disposes its pending subscriber and stops calling
        // this view.
        presenter.detachView()
        super.onDestroy()
    }

    override fun showLoading() {
        _binding?.cardTipProgressView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        _binding?.cardTipProgressView?.visibility = View.GONE
    }

    override fun updateTipOfTheDay(
        photoUrl: String,
        title: String,
        readingTime: String
    ) {
        // Skipped when the fragment is not attached, since the drawable and Glide both need a
        // context, and when there is no view to show the tip in.
        if (_binding == null) return
        context?.let {
            // An empty URL shows the placeholder; otherwise Glide loads the URL and shows the same
            // placeholder until the image arrives.
            if (photoUrl.isEmpty()) {
                binding.cardTipPhoto.setImageDrawable(cardPlaceholderImg)
            } else {
                loadPicture(photoUrl)
            }

            // Both fields empty is the presenter's removeTipOfTheDayCard signal for an invalid or
            // failed response, so the card is removed instead of shown blank.
            if (title.isEmpty() && readingTime.isEmpty()) {
                hideTipOfTheDayCard()
            } else {
                binding.cardTipReadingTimeText.text = readingTime
                binding.cardTipTitle.text = title
            }
        }
    }

    /**
     * Resolved again on each access against the current context.
     */
    private val cardPlaceholderImg: Drawable?
        get() = AppUtils.getDrawableVector(context, R.drawable.ic_picture_card_placeholder)

    private fun hideTipOfTheDayCard() {
        // Removal happens only when the host is a SessionActivity whose menu's current parent is a
        // DashboardFragment; otherwise the card stays.
        activity?.let { act ->
            if (act is SessionActivity) {
                act.menuFragment?.parentCurrentFragment?.let { parent ->
                    if (parent is DashboardFragment) {
                        // Resets the menu to its initial view before the pager adapter drops this
                        // card.
                        act.backToInitialMenuView()
                        parent.dashboardPagerAdapter.removeTipOfTheDayCard()
                    }
                }
            }
        }
    }

    private fun loadPicture(photoUrl: String) {
        context?.let {
            Glide.with(it)
                .load(photoUrl)
                .placeholder(cardPlaceholderImg)
                .into(binding.cardTipPhoto)
        }
    }

    override fun onClick(view: View?) {
        // Only taps on the card view count.
        if (view == binding.tipCardView) {
            if (!blockTipTouch){
                blockTipTouch = true
                openTipOfTheDay()
            }
        }
    }

    fun openTipOfTheDay() {
        // With no saved tip the lock is released, so a later tap can try again once a tip loads.
        if (presenter.getSavedTip() != null) {

            presenter.getSavedTip()?.let { tip ->
                firebaseAnalyticsManager.sendTouchTipOfTheDay(tip.title)

                val intent = Intent(activity, TipOhTheDayDetailsActivity::class.java)
                // The tip goes as an extra under TIP_DETAILS_BUNDLE; picture goes under
                // TIP_PICTURE_BUNDLE and may be null.
                intent.putExtra(TIP_DETAILS_BUNDLE, tip)
                intent.putExtra(TIP_PICTURE_BUNDLE, picture)
                startActivity(intent)
            }
        } else {
            blockTipTouch = false
        }
    }

    companion object {
        /**
         * TIP_DATA and TIP_UPDATE_DATE key the saved-instance bundle; the other two key intent
         * extras for the details activity.
         */
        private const val TIP_DATA = "tipResponseData"
        private const val TIP_UPDATE_DATE = "tipUpdateDate"
        private const val TIP_DETAILS_BUNDLE = "tipDetailsData"
        private const val TIP_PICTURE_BUNDLE = "tipDetailsPicture"
    }
}
