/*
 * Runs the tutorial screen, a swipeable pager with indicator dots and an animated icon, plus
 * buttons that lead to registration, login or an unauthenticated session screen. onCreate inflates
 * the binding, attaches the injected presenter, then builds the pager and registers the
 * presenter's page-change callback before handing it the page count. Each button disables itself
 * on tap and onResume turns them all back on, so a button works again once the user returns.
 * Analytics events record the screen view, each page selection by its title and each button tap by
 * the button's text.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.data.services.analytics.events.TutorialAnalyticsEvents
import br.com.lanlelin.jaya.vagas.databinding.ActivityTutorialBinding
import br.com.lanlelin.jaya.vagas.presentation.ui.base.BaseActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register.RegisterActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import br.com.lanlelin.jaya.vagas.presentation.utils.Screen

import org.koin.android.ext.android.inject

import pl.droidsonroids.gif.GifDrawable

class TutorialActivity : BaseActivity(), ITutorial.View {
    /**
     * Assigned in onCreate; touching it before then throws because it is lateinit.
     */
    private lateinit var binding: ActivityTutorialBinding

    /**
     * Holds the GIF that the most recent buildTutorial call put in the icon view.
     */
    private var drawable: GifDrawable? = null

    private val presenter: TutorialPresenter by inject()

   private val tutorialAnalyticsEvents: TutorialAnalyticsEvents by inject()

    /**
     * Opens registration only when the connection check passes; otherwise an alert is shown and
     * the button stays enabled.
     */
    private val registerClick = View.OnClickListener {
        if (presenter.netConnection.isThereInternetConnection()) {
            // Disabled so a second quick tap cannot start a second RegisterActivity; onResume
            // enables it again.
            binding.registerUserButton.isEnabled = false
            tutorialAnalyticsEvents.onClickRegister(binding.registerUserButton.text.toString())
            startActivity(Intent(this@TutorialActivity, RegisterActivity::class.java))
        } else {
            showAlert(null, Messages.ERROR_CONNECTION)
        }
    }

    private val loginClick = View.OnClickListener {
        binding.loginUserButton.isEnabled = false
        tutorialAnalyticsEvents.onClickLogin(binding.loginUserButton.text.toString())
        startActivity(Intent(this@TutorialActivity, LoginActivity::class.java))
    }

    /**
     * Unlike the other buttons, this one also shows the overlay progress view, which stays up
     * while callOffSession waits before opening the session screen.
     */
    private val searchOffClick = View.OnClickListener {
        binding.searchOffButton.isEnabled = false
        tutorialAnalyticsEvents.onClickSearch(binding.searchOffButton.text.toString())
        showOverlayProgressView()
        callOffSession(this@TutorialActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Attached before buildPagerView, because that step reads the presenter's callback and
        // calls setupPager.
        presenter.onTakeView(this)
        buildPagerView()
        customizeView()
        createListeners()
    }

    override fun onPostResume() {
        // When launched with this extra, the screen goes straight to the session screen. The
        // extras are replaced with an empty bundle first so later resumes of the same intent do
        // not open it again.
        if (intent.hasExtra("go_to_off_dashboard")) {
            intent.replaceExtras(Bundle())
            callOffSession(this)
        }
        super.onPostResume()
    }

    private fun createListeners() {
        binding.registerUserButton.setOnClickListener(registerClick)
        binding.loginUserButton.setOnClickListener(loginClick)
        binding.searchOffButton.setOnClickListener(searchOffClick)
    }

    override fun onStart() {
        super.onStart()
        tutorialAnalyticsEvents.onScreenView()
    }

    override fun onResume() {
        super.onResume()
        hideOverlayProgressView()
        binding.registerUserButton.isEnabled = true
        binding.loginUserButton.isEnabled = true
        binding.searchOffButton.isEnabled = true
    }

    /**
     * Maps pager positions 0, 1 and 2 to the three title strings; any other position, such as 5,
     * falls back to the first title.
     */
    fun getTutorialLabel(position: Int) = getString(
        when (position) {
            0 -> R.string.tutorial_title_1
            1 -> R.string.tutorial_title_2
            2 -> R.string.tutorial_title_3
            else -> R.string.tutorial_title_1
        }
    )

    private fun buildPagerView() {
        val tpai: TutorialPageAdapterInterface =
            TutorialViewPagerAdapter(supportFragmentManager, lifecycle)
        // The pager uses the FragmentStateAdapter exposed by the wrapper, while the same wrapper
        // supplies the item count passed to setupPager below.
        binding.tutorialViewPager.adapter = tpai.getFragmentStateAdapter()
        binding.tutorialViewPager.currentItem = 0
        binding.tutorialViewPager.registerOnPageChangeCallback(presenter.pageChangeCallback)
        presenter.setupPager(tpai.getItemsCount())
    }

    private fun customizeView() {
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    // Opens the session screen after a short delay, even if the wait is interrupted
    private fun callOffSession(context: Context) {
        object : Thread() {
            override fun run() {
                try {
                    super.run()
                    sleep(500)
                } catch (exception: Exception) {
                    showAlert(null, Messages.ERROR_GENERIC)
                } finally {
                    val intent = Intent(context, SessionActivity::class.java)
                    hideOverlayProgressView()
                    startActivity(intent)
                }
            }
        }.start()
    }

    override fun addDots(dot: ImageView, params: LinearLayout.LayoutParams) {
        binding.countDotsLinearLayout.addView(dot, params)
    }

    override fun buildTutorial(page: TutorialPages) {
        val screen: Screen = Screen(resources)

        // Integer division on the screen size, e.g. a width of 1080 gives 135 and a height of 1920
        // gives 147; both are then converted by AppUtils.getPixels.
        val minSizeIcon: Int = (screen.width / 8)
        val maxSizeIcon: Int = (screen.height / 13)

        // Only screens that are not small get a 50 bottom margin on the page layout.
        if (screen.isNotSmall()) {
            val layoutParams: RelativeLayout.LayoutParams =
                binding.pageLayout.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, 50)
            binding.pageLayout.setLayoutParams(layoutParams)
        }

        when (page) {
            TutorialPages.START_PAGE_1 -> {
                // START pages set the icon size and load the entry animation, while FINISH pages
                // only swap in the exit animation and keep the size from the matching start. Each
                // cast needs the drawable resource to load as a GifDrawable; anything else throws
                // ClassCastException.
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial1_in)
                binding.iconImageView.getLayoutParams().height = AppUtils.getPixels(minSizeIcon, this)
                binding.iconImageView.getLayoutParams().width = AppUtils.getPixels(maxSizeIcon, this)
                drawable = binding.iconImageView.drawable as GifDrawable
            }
            TutorialPages.FINISH_PAGE_1 -> {
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial1_out)
                drawable = binding.iconImageView.drawable as GifDrawable
            }
            TutorialPages.START_PAGE_2 -> {
                binding.iconImageView.getLayoutParams().height = AppUtils.getPixels(minSizeIcon, this)
                binding.iconImageView.getLayoutParams().width = AppUtils.getPixels(maxSizeIcon, this)
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial2_in)
                drawable = binding.iconImageView.drawable as GifDrawable
            }
            TutorialPages.FINISH_PAGE_2 -> {
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial2_out)
                drawable = binding.iconImageView.drawable as GifDrawable
            }
            TutorialPages.START_PAGE_3 -> {
                binding.iconImageView.getLayoutParams().height = AppUtils.getPixels(minSizeIcon, this)
                binding.iconImageView.getLayoutParams().width = AppUtils.getPixels(maxSizeIcon, this)
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial3_in)
                drawable = binding.iconImageView.drawable as GifDrawable
            }
            TutorialPages.FINISH_PAGE_3 -> {
                binding.iconImageView.setImageResource(R.drawable.anim_tutorial3_out)
                drawable = binding.iconImageView.drawable as GifDrawable
            }
            else -> {}
        }
    }

    override fun onPageSelectHandle(position: Int) {
        // Logs the title that getTutorialLabel picks for the position, so unknown positions are
        // logged under the first title.
        tutorialAnalyticsEvents.onPageSelect(getTutorialLabel(position))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with onTakeView in onCreate to release the presenter's link to this activity.
        presenter.detachView()
    }
}
