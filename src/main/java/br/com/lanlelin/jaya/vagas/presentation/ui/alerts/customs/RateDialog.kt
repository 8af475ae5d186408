/*
 * Decides when to show an in-app rating dialog and shows it, keeping its counters and flags in a
 * private SharedPreferences file. buildRateDialog, reached through onStart, must run first on each
 * launch: it bumps the launch count and copies the stored values into this object's fields, which
 * the should-show checks read. There are two ways in: one fires once when a launch count is
 * reached, the other on the first job application or once enough days have passed. Showing the
 * dialog inflates its layout, wires three buttons that write opt-out or ask-later state, and keeps
 * a weak reference so a second dialog is not opened. Config supplies thresholds and string
 * resources, and Callback receives the button clicks.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.alerts.customs

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.StringRes

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.DialogRateBinding
import br.com.lanlelin.jaya.vagas.presentation.extensions.getPackageInfoCompat
import br.com.lanlelin.jaya.vagas.presentation.ui.base.LifecycleHandler

import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking

/**
 * A single process-wide instance, so the cached fields and the binding are shared by every caller.
 */
object RateDialog {
    private const val PREF_NAME = "dialog_rate"
    private const val KEY_INSTALL_DATE = "date_install"
    private const val KEY_LAUNCH_TIMES = "launch_times"
    private const val KEY_ASK_LATER_DATE = "rta_ask_later_date"
    private const val KEY_CRITERIA_LAUNCH_TIMES = "criteria_launch_times"
    private const val KEY_STOP_DIALOG = "rta_opt_out"
    private const val KEY_CRITERIA_FIRST_JOB_APPLICATION = "criteria_first_job_application"

    private const val TAG = "RateDialog"

    /**
     * While this still returns a dialog, showRateDialog returns early; the dismiss listener clears
     * it.
     */
    private var dialogReference: WeakReference<Dialog>? = null

    private var _binding: DialogRateBinding? = null

    /**
     * Throws if read before the first inflate or after Config.onDestroy has set the binding to
     * null.
     */
    private val binding: DialogRateBinding
        get() = _binding!!

    /**
     * These fields keep their defaults until buildRateDialog loads them from preferences.
     */
    private var installDate = Date()
    private var launchTimes = 0
    private var stopDialog = false
    private var criteriaFirstJobApp = true
    private var criteriaLaunchTimes = true

    private var askLaterDate: Date = Date()

    /**
     * Default thresholds are 5 launches and 5 days, unless init replaces this.
     */
    private var config: Config = Config()
    private var callback: Callback? = null

    fun onStart(context: Context) {
        buildRateDialog(context)
    }

    fun init(config: Config) {
        this.config = config
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun buildRateDialog(context: Context) {

        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        // A stored 0 means no install date yet, so it is written only once per preferences
        // lifetime.
        if (sharedPreferences.getLong(KEY_INSTALL_DATE, 0) == 0L) {
            saveInstallDate(context, editor)
        }

        // The same editor carries the install date and the new count, for example 0 becoming 1 on
        // the first run, in one apply; apply updates the in-memory map at once, so the reads below
        // already see them.
        editor.putInt(KEY_LAUNCH_TIMES, sharedPreferences.getInt(KEY_LAUNCH_TIMES, 0) + 1)
        editor.apply()

        installDate = Date(sharedPreferences.getLong(KEY_INSTALL_DATE, 0))
        launchTimes = sharedPreferences.getInt(KEY_LAUNCH_TIMES, 0)
        criteriaFirstJobApp = sharedPreferences.getBoolean(
            KEY_CRITERIA_FIRST_JOB_APPLICATION, true)
        criteriaLaunchTimes = sharedPreferences.getBoolean(KEY_CRITERIA_LAUNCH_TIMES, true)
        stopDialog = sharedPreferences.getBoolean(KEY_STOP_DIALOG, false)
        // With no ask-later date stored this is the epoch, so the ask-later wait is already met.
        askLaterDate = Date(sharedPreferences.getLong(KEY_ASK_LATER_DATE, 0))
    }

    fun showRateDialogIfNeeded(context: Context, themeId: Int, container: ViewGroup): Boolean {

        if (shouldShowRateDialog(context)) {
            // showRateDialog is not a suspend call, so the block runs straight through on the
            // calling thread.
            runBlocking {
                showRateDialog(context, themeId, container)
            }
            return true
        }

        return false
    }

    fun showRateDialogCandidateIfNeeded(context: Context, themeId: Int, container: ViewGroup): Boolean {
        return if (shouldShowRateDialogCandidate(context)) {
            showRateDialog(context, themeId, container)
            true
        } else false
    }

    /**
     * The first-job path returns true once and turns off both criteria, so the launch-count path
     * can no longer fire. Otherwise both the install date and the ask-later date must be at least
     * the configured days old; with 5 days that is 432,000,000 ms.
     */
    private fun shouldShowRateDialogCandidate(context: Context): Boolean {

        if (stopDialog) return false

        if (criteriaFirstJobApp) {
            stopCriteriaFirstJobApplicationSuccess(context)
            stopCriteriaLaunchTimes(context)
            return true
        }

        val millisecondsToWait = TimeUnit.DAYS.toMillis(
            config.criteriaCountInstallDays.toLong()
        )

        return if (Date().time - installDate.time >= millisecondsToWait
            && Date().time - askLaterDate.time >= millisecondsToWait)
            true
        else false
    }

    /**
     * With a threshold of 5, the fifth launch passes; the criterion is then turned off, so this
     * returns true once.
     */
    private fun shouldShowRateDialog(context: Context): Boolean {
        if (!stopDialog
            && criteriaLaunchTimes
            && launchTimes >= config.criteriaLaunchTimes) {
            stopCriteriaLaunchTimes(context)
            return true
        }
        return false
    }

    private fun stopCriteriaLaunchTimes(context: Context) {
        setCriteriaLaunchTimes(context, false)
    }

    private fun showRateDialog(context: Context, themeId: Int, container: ViewGroup) {
        showRateDialog(context, Dialog(context, themeId), container)
    }

    fun stopRateDialog(context: Context) {
        setOptOut(context, true)
    }

    private fun stopCriteriaFirstJobApplicationSuccess(context: Context) {
        setFirstJobAppSuccess(context, false)
    }

    /**
     * Writes the preference and the cached field, so the running process sees the change without
     * reloading.
     */
    private fun setCriteriaLaunchTimes(context: Context, isCriteriaActive: Boolean) {

        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        editor.putBoolean(KEY_CRITERIA_LAUNCH_TIMES, isCriteriaActive)
        editor.apply()
        criteriaLaunchTimes = isCriteriaActive
    }

    private fun showRateDialog(context: Context, alertDialog: Dialog, container: ViewGroup) {

        if (dialogReference?.get() != null) return

        // The container only supplies layout parameters; the view is not attached to it.
        _binding = DialogRateBinding
            .inflate(LayoutInflater.from(context), container, false)

        alertDialog.setContentView(binding.root)

        val rateTitle = binding.rateTitle
        val rateMessage = binding.rateMessage
        val rateConfirm = binding.rateConfirm
        val rateCancel = binding.rateCancel
        val rateImage = binding.rateImage
        val rateRecuse = binding.rateRecuse
        // The font is loaded from assets on each show.
        rateRecuse.typeface = Typeface.createFromAsset(context.assets, "fonts/OpenSans-SemiBold.ttf")

        val titleResId = config.titleId
        val messageResId = config.messageId
        val cancelButtonId = config.cancelButtonId
        val confirmId = config.confirmButtonId
        val recuseId = config.recuseButtonId

        rateTitle.setText(titleResId)
        rateMessage.setText(messageResId)
        rateImage.bringToFront()

        rateConfirm.setText(confirmId)
        rateConfirm.contentDescription = context.getString(confirmId)
        // Confirm and decline both set the opt-out flag, so neither check returns true again.
        rateConfirm.setOnClickListener {
            callback?.onConfirmClicked()
            setOptOut(context, true)
            alertDialog.dismiss()
        }

        rateCancel.setText(cancelButtonId)
        rateCancel.contentDescription = context.getString(cancelButtonId)
        // Cancel removes the install date and the launch count and stamps the ask-later time. On
        // the next buildRateDialog the install date is read again from the package's first install
        // time and the count restarts at 1, so for the candidate check only the ask-later date
        // restarts the day wait.
        rateCancel.setOnClickListener {
            callback?.onCancelClicked()
            clearSharedPreferences(context)
            storeAskLaterDate(context)
            alertDialog.dismiss()
        }

        rateRecuse.setText(recuseId)
        rateRecuse.contentDescription = context.getString(recuseId)
        rateRecuse.setOnClickListener {
            callback?.onRecuseClicked()
            setOptOut(context, true)
            alertDialog.dismiss()
        }

        alertDialog.setCancelable(config.isCancelable)

        // Clearing the reference here lets a later call build a new dialog.
        alertDialog.setOnDismissListener {
            alertDialog.dismiss()
            dialogReference?.clear()
        }

        // A transparent window background leaves only the inflated layout visible.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // When the app is not visible, the dialog is built but not shown; the reference below is
        // still stored, so the guard treats it as present while it stays reachable.
        if(LifecycleHandler.isApplicationVisible()) alertDialog.show()

        dialogReference = WeakReference(alertDialog)
    }

    /**
     * Only the install date and the launch count are removed; the opt-out and criteria flags are
     * kept.
     */
    private fun clearSharedPreferences(context: Context) {
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.remove(KEY_INSTALL_DATE)
        editor.remove(KEY_LAUNCH_TIMES)
        editor.apply()
    }

    private fun setOptOut(context: Context, stopDialog: Boolean) {

        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean(KEY_STOP_DIALOG, stopDialog)
        editor.apply()
        this.stopDialog = stopDialog
    }

    private fun setFirstJobAppSuccess(context: Context, isActiveCriteria: Boolean) {

        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        editor.putBoolean(KEY_CRITERIA_FIRST_JOB_APPLICATION, isActiveCriteria)
        editor.apply()
        criteriaFirstJobApp = isActiveCriteria
    }

    /**
     * If the package lookup fails, the current time is used; the caller's editor applies the
     * value.
     */
    private fun saveInstallDate(context: Context, editor: SharedPreferences.Editor) {
        var installDate = Date()
        val packManager = context.packageManager

        try {
            val info = packManager
                .getPackageInfoCompat(context.packageName, 0)
            installDate = Date(info.firstInstallTime)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        editor.putLong(KEY_INSTALL_DATE, installDate.time)
    }

    private fun storeAskLaterDate(context: Context) {
        val sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        editor.putLong(KEY_ASK_LATER_DATE, System.currentTimeMillis())
        editor.apply()
    }


    /**
     * Each handler is called before the preferences write and the dismiss.
     */
    interface Callback {
        fun onConfirmClicked()
        fun onRecuseClicked()
        fun onCancelClicked()
    }

    /**
     * Each instance keeps its own thresholds and strings; the object uses whichever one was last
     * passed to init.
     */
    class Config @JvmOverloads constructor(
        // by user launches. The number of times the user has to run the app before the dialog appears
        val criteriaLaunchTimes: Int = 5,

        // number of days to wait after install or after "ask later" before showing the dialog again
        val criteriaCountInstallDays: Int = 5
    ) {

        var titleId = R.string.rate_app_title
        var messageId = R.string.rate_app_message
        var confirmButtonId = R.string.rate_app_yes
        var recuseButtonId = R.string.rate_app_no
        var cancelButtonId = R.string.rate_app_cancel
        /**
         * Passed to setCancelable, which controls whether back or an outside touch can close the
         * dialog.
         */
        var isCancelable = true

        /**
         * The setters take effect at the next show, because showRateDialog reads config only then.
         */
        fun setTitle(@StringRes stringId: Int) {
            this.titleId = stringId
        }

        fun setMessage(@StringRes stringId: Int) {
            this.messageId = stringId
        }

        fun setConfirmButtonText(@StringRes stringId: Int) {
            this.confirmButtonId = stringId
        }

        fun setRecuseButtonText(@StringRes stringId: Int) {
            this.recuseButtonId = stringId
        }

        fun setCancelButtonText(@StringRes stringId: Int) {
            this.cancelButtonId = stringId
        }

        fun setIsCancelable(isCancelable: Boolean) {
            this.isCancelable = isCancelable
        }

        /**
         * Releases the binding held by the outer object; binding must not be read again until the
         * next show inflates a new one.
         */
        fun onDestroy() { _binding = null }

    }
}
