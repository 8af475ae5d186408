/*
 * Backs the settings screen. It builds the app version label, reports whether the GPS provider is
 * on, and shows a rating dialog that leads either to the store or to an email. It also rebuilds
 * the view's header when user-update events arrive on the shared bus. The view is bound in
 * onTakeView and cleared in detachView, which also disposes the bus subscription. Both rating
 * actions check and then disable the view's rate option, so one enabled state allows only one
 * launch.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.configuration

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.ObserverTypes
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView
import br.com.lanlelin.jaya.vagas.presentation.ui.base.RxBusPresenter
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionPresenter
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages

import io.reactivex.disposables.Disposable

import org.koin.java.KoinJavaComponent

class ConfigurationPresenter : SessionPresenter(), IConfiguration.Presenter, BaseAlertInterface.Error {

    /**
     * Nullable so that bus callbacks and rating actions that go through view?. do nothing once
     * detachView has run.
     */
    private var view: IConfiguration.View? = null
    private val rxBusPresenter : RxBusPresenter by KoinJavaComponent.inject(RxBusPresenter::class.java)
    /**
     * A non-null value means the bus subscription exists, and registerUpdateUserObserver then
     * skips creating another.
     */
    private var busSubscriber: Disposable? = null

    override fun onTakeView(view: IBaseView) {
        super.onTakeView(view)
        // The passed view must implement IConfiguration.View, otherwise this cast throws
        // ClassCastException.
        this.view = view as IConfiguration.View
    }

    override fun detachView() {
        // The subscription is disposed before the view is dropped, so no further bus events
        // schedule header rebuilds.
        busSubscriber?.let {
            if (!it.isDisposed) busSubscriber?.dispose()
        }
        this.view = null
        super.detachView()
    }

    override fun getVersionApp(): String {
        // A fixed version number is appended to the localized prefix string resource.
        return "${context.resources.getString(R.string.VERSION_PREFIX)}11.6.0"
    }

    override fun GPSisEnable(): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked, so a device with only network location enabled returns
        // false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    override fun onRetry() {}

    override fun openRateDialog(activity: Activity) {
            // Connectivity is checked before building the dialog, because both options need the
            // network; offline, the connection error alert is shown instead.
            if (netConnection.isThereInternetConnection()) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.resources.getString(R.string.RATE_TITLE))
                    .setItems(R.array.rate_options_array) { _, which ->
                        when (which) {
                            0 -> openGooglePlay(activity)
                            1 -> sendEmail(activity)
                        }
                    }
                val dialog = builder.create()
                dialog.show()
            } else {
                view!!.showAlert(null, Messages.ERROR_CONNECTION)
        }
    }

    override fun registerUpdateUserObserver() {
        when (busSubscriber) {
            null -> {
                // Events are filtered by type, so only user or user-picture updates trigger a
                // header rebuild.
                busSubscriber = rxBusPresenter.executeRxBusObserver { busObserverData ->

                    if (busObserverData.type == ObserverTypes.UPDATE_USER || busObserverData.type == ObserverTypes.UPDATE_USER_PICTURE) {
                        view?.let {
                            // The rebuild is posted to the main looper so buildHeader touches the
                            // UI on the main thread, whatever thread the bus delivers on.
                            val mainHandler = Handler(Looper.getMainLooper())
                            mainHandler.post { it.buildHeader() }
                        }
                    }
                }
            }
        }
    }

    private fun sendEmail(activity: Activity) {
        // The rate option is disabled before sending, so a second tap while the email app opens is
        // ignored.
        if (view?.getRateOptionIsEnabled()!!) {
            view?.disableRateOptionAction()
            AppUtils.sendEmail("contact@mail.example", "", "", activity)
        }
    }

    private fun openGooglePlay(activity: Activity) {
        // This uses the same guard as sendEmail, so store and email share one enabled flag.
        if (view?.getRateOptionIsEnabled()!!) {
            view?.disableRateOptionAction()
            AppUtils.openGooglePlay(activity)
        }
    }
}
