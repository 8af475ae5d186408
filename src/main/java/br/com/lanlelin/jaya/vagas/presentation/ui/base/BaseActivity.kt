package br.com.lanlelin.jaya.vagas.presentation.ui.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.DialogInfoBinding
import br.com.lanlelin.jaya.vagas.datasource.manager.FirebaseAnalyticsManager
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.IAlert
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.appVagasAlert.AlertMessages
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.base.BaseAlertInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.AlertErrorRequest
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.AlertMinVersion
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.AlertUsbDebuggingDetection
import br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs.alertTermsCollect.AlertTermsCollect
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.login.LoginActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.tutorial.TutorialActivity
import br.com.lanlelin.jaya.vagas.presentation.utils.Messages
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.koin.android.ext.android.inject

/**
 * Base class for all activities in the application.
 *
 * @constructor Create empty Base activity
 */
open class BaseActivity : AppCompatActivity(), IBaseView {

    //Dialog currently shown by showAlert
    private var alertDialog: AlertDialog? = null

    // progress dialog shown over the screen, not cancelable by touch
    private var dialogOverlayProgressView: AlertDialog? = null

    //toast currently displayed
    private var toast: Toast? = null

    //Validator that indicates whether we should skip the USB Debug check
    private var skipUSBDebuggingCheck: Boolean = false

    private var alertUsbDebuggingDetection: AlertUsbDebuggingDetection? = null

    // getting firebase analytics instance
    val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()

    //Injected base presenter
    private val basePresenter: BasePresenter by inject()

    /**
     * Method that opens [TutorialActivity] as a new task, clearing the current one
     */
    fun openTutorialView() {
        val intent = Intent(this, TutorialActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops every activity in the current task, so back from the
        // tutorial leaves the app instead of returning here.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Method that opens [TutorialActivity] as a new task and [LoginActivity] on top of it
     */
    override fun openLoginView() {
        val intent = Intent(this, TutorialActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // Started after the tutorial in the same new task, so LoginActivity sits on top and back
        // from login lands on the tutorial.
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * Override method to update and customize the text in the application
     *
     * @param newBase Base context for the activity
     *
     */
    override fun attachBaseContext(newBase: Context) {
        // Every activity's context goes through ViewPump so inflated text views get the app's
        // customised text handling.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Override method to communicate with the presenter and load [alertUsbDebuggingDetection] on creation
     *
     * @param savedInstanceState Bundle with the saved state the original creation
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is also handed over again in onResume, so the presenter points at the visible
        // activity after another activity detached it.
        basePresenter.onTakeView(this)
        alertUsbDebuggingDetection = AlertUsbDebuggingDetection(this)
    }

    /**
     * Override method to pass responsibility to presenter
     *
     */
    override fun onResume() {
        super.onResume()
        basePresenter.onTakeView(this)
    }

    /**
     * Override method to check active USB debugging on the device
     *
     */
    override fun onPostResume() {
        super.onPostResume()
        // Runs on every resume unless a subclass called disableUSBDebuggingCheck(), so the alert
        // can return after each return to the screen.
        if (!skipUSBDebuggingCheck)
            alertUsbDebuggingDetection?.checkUSBDebuggingActivate()
    }

    /**
     * Override method to destroy the created [alertDialog]
     *
     */
    override fun onDestroy() {
        // Dialogs are dismissed before the activity is destroyed, so their windows are not left
        // attached to a destroyed activity.
        alertDialog?.dismiss()
        hideOverlayProgressView()
        // Detached last, after the dialogs are gone, so no presenter callback reaches this view
        // after destruction.
        basePresenter.detachView()
        super.onDestroy()
    }

    /**
     * Override method to handle event clicks on OptionItems in the app
     *
     * @param item Correspondent MenuItem for enabling and disabling
     * @return [Boolean] whether the item was handled
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                this.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Presents an informative message in a toast [toast]
     *
     * @param message String corresponding to the message to be displayed
     */
    override fun showMessage(message: String) {
        // Cancels the previous toast so quick successive messages replace each other instead of
        // queueing.
        toast?.cancel()
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast!!.show()
    }

    /**
     * Shows the alert asking to update to the minimum app version
     *
     * @param minVersionValue Minimum version of that application that must be
     */
    override fun openAlertMinVersion(minVersionValue: String) {
        AlertMinVersion(minVersionValue).apply {
            // Shown only once resumed; committing a dialog fragment after state is saved throws
            // IllegalStateException.
            this@BaseActivity.lifecycleScope.launchWhenResumed {
                show(this@BaseActivity.supportFragmentManager, "Dialog")
            }
        }
    }

    /**
     * Calls alert manager with all the program terms flow
     *
     */
    override fun showTermsAlert() {
        // Posted to the UI thread because callers may run on background threads.
        runOnUiThread {
            AlertTermsCollect(this).callAlertTerms(this, supportFragmentManager)
        }
    }

    /**
     * Receives a notice of error messages and displays it in a dialog instance [AlertErrorRequest]
     *
     * @param listener selected the element on the screen to use as listener for click events
     * @param alertMessages messages shown in the alert
     */
    override fun showErrorAlert(
        listener: BaseAlertInterface.Error?,
        alertMessages: AlertMessages
    ) {
        val alertSendError = AlertErrorRequest(listener, alertMessages, true)
        alertSendError.show(supportFragmentManager, "Dialog")
    }

    /**
     * Method that hides the keyboard
     *
     */
    override fun hideKeyboard() {
        this.currentFocus?.let { view ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Method to show the [dialogOverlayProgressView]
     *
     */
    override fun showOverlayProgressView() {
        // Shows unless the activity is finishing or the dialog is already on screen.
        if (!isFinishing && dialogOverlayProgressView?.isShowing != true) {
            val builder = AlertDialog.Builder(this)
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            builder.setView(inflater.inflate(R.layout.dialog_progress, null))
            builder.setCancelable(false)
            dialogOverlayProgressView = builder.create()
            dialogOverlayProgressView?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogOverlayProgressView?.show()
        }
    }

    /**
     * Method to eliminate with the appearance of an instantiated [dialogOverlayProgressView]
     *
     */
    override fun hideOverlayProgressView() {
        // Both cancel and dismiss are called; calling them on a dialog already closed has no
        // effect.
        if (dialogOverlayProgressView != null) {
            dialogOverlayProgressView?.cancel()
            dialogOverlayProgressView?.dismiss()
        }
    }


    /**
     * Method that shows an [alertDialog] built from [type]
     *
     * @param callback Validator for the click response confirm
     * @param type Formalizes the elements of the [alertDialog]
     */
    override fun showAlert(callback: IAlert.View?, type: Messages) {
        // Only one info dialog at a time; every close path below resets alertDialog to null so a
        // later call can show again.
        if (!isFinishing && alertDialog == null) {
            try {
                val builder = AlertDialog.Builder(this)
                val binding = DialogInfoBinding.inflate(layoutInflater)
                builder.setView(binding.root)
                if(type.buttonTitle != null){
                    // With a confirm button the dialog cannot be closed by back or outside touch,
                    // so the user must pick the button or the close icon.
                    builder.setCancelable(false)
                } else
                    builder.setCancelable(true)
                alertDialog = builder.create()
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                binding.dialogBackground.setBackgroundResource(type.background)
                binding.dialogImage.setImageResource(type.image)
                binding.dialogTitle.text = type.title
                binding.dialogMessage.text = type.message

                if (type.buttonTitle != null) {
                    binding.dialogButton.visibility = View.VISIBLE
                    binding.dialogButton.setOnClickListener {
                        // Cleared before the callback runs, so the callback may itself call
                        // showAlert and get a new dialog.
                        alertDialog?.dismiss()
                        alertDialog = null
                        callback?.onConfirm()
                    }
                    binding.dialogButton.text = type.buttonTitle
                    binding.dialogButton.contentDescription = type.buttonTitle
                } else
                    binding.dialogButton.visibility = View.GONE

                binding.closeButton.setOnClickListener {
                    alertDialog?.dismiss()
                    alertDialog = null
                    callback?.onCancel()
                }
                // Back press or outside touch cancels without calling the callback; only the
                // reference is cleared.
                alertDialog?.setOnCancelListener {
                    alertDialog = null
                }
                alertDialog?.show()
            } catch (e: Exception) {
                // If building the dialog fails, the message is still shown as a long toast.
                runOnUiThread {
                    Toast.makeText(this, type.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Method that displays to the user a simple alert message [AlertDialog].
     *
     * @param callback the User's feedback in interacting with the simple alert
     * @param title the title displayed in the alert message
     * @param message the informative messages displayed
     * @param positiveButtonText text of the 'YES or OK' button on the alert
     * @param negativeButtonText if "" or is empty hides the 'NO or CANCEL' button on the alert
     */
    override fun showSimpleAlert(
        callback: IAlert.Generic?,
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String
    ) {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            positiveButtonText
        ) { positiveDialog, _ ->
            run { callback?.onConfirm(positiveDialog) }
            positiveDialog.dismiss()
        }
        // An empty negativeButtonText gives a single-button dialog, for example "" shows only the
        // positive button.
        if (!negativeButtonText.isEmpty()) {
            dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                negativeButtonText
            ) { negativeDialog, _ ->
                run { callback?.onCancel(negativeDialog) }
                negativeDialog.dismiss()
            }
        }
        // Button colours are set on show because getButton returns null until the dialog has been
        // shown.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(this, R.color.toolbarColor))
            if (!negativeButtonText.isEmpty()) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(this, R.color.toolbarColor))
            }
        }
        // Touching outside dismisses the dialog without calling onConfirm or onCancel.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Method that skips the USB Debugging check performed on resume
     */
    protected fun disableUSBDebuggingCheck() {
        // Call before onPostResume, for example in onCreate, to prevent even the first check.
        skipUSBDebuggingCheck = true
    }
}
