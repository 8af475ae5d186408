package br.com.lanlelin.jaya.vagas.presentation.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.util.TypedValue

import androidx.appcompat.content.res.AppCompatResources

import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.JobShare
import br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication.JopApplicationShareDetails

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * App-wide helpers: drawables and sizes, and the intents that leave the app (store, browser,
 * share, e-mail). Registered as a Koin single for closeApp; the rest is static.
 */
class AppUtils {

    /**
     * Finishes this activity and every activity below it in the task, which closes the app.
     */
    fun closeApp(activity: Activity) {
        activity.finishAffinity()
    }

    companion object {

        private const val PLAY_STORE_APP_URI = "market://details?id="
        private const val PLAY_STORE_WEB_URL = "https://play.google.com/store/apps/details?id="

        /**
         * Loads a drawable, vector ones included; null without a context.
         */
        @JvmStatic
        fun getDrawableVector(context: Context?, drawableId: Int): Drawable? {
            return context?.let { AppCompatResources.getDrawable(it, drawableId) }
        }

        /**
         * Converts dp to pixels with the screen density of context.
         */
        @JvmStatic
        fun getPixels(dp: Int, context: Context): Int {
            // toInt() truncates, e.g. 1 dp at density 2.625 gives 2.625, so 2 px.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(),
                context.resources.displayMetrics
            ).toInt()
        }

        /**
         * Opens the app's page in the store app, or in the browser when there is no store app.
         */
        @JvmStatic
        fun openGooglePlay(context: Context) {
            val packageName = context.packageName
            try {
                // With no store app installed, this throws ActivityNotFoundException, and the
                // catch opens the web page instead.
                startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_APP_URI + packageName)))
            } catch (e: ActivityNotFoundException) {
                // If nothing handles the web address either, this exception is not caught and
                // reaches the caller.
                startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_WEB_URL + packageName)))
            }
        }

        /**
         * Without a context nothing opens.
         */
        @JvmStatic
        fun openInExternalBrowser(url: String, context: Context?) {
            context?.let { startActivity(it, Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        }

        /**
         * Shares the job's text through the apps the user picks.
         */
        @JvmStatic
        fun shareOpportunity(jobShare: JobShare) {
            // Without a context the share is silently skipped.
            val context = jobShare.context ?: return
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = jobShare.type
                putExtra(Intent.EXTRA_SUBJECT, jobShare.extraSubject)
                putExtra(Intent.EXTRA_TEXT, jobShare.extraText)
            }
            // The chooser asks every time, even when the user has set a default app for this type.
            startActivity(context, Intent.createChooser(intent, jobShare.title))
        }

        /**
         * Opens an e-mail with the job's text, for the user to send it to an address of their own.
         */
        @JvmStatic
        fun sharedWithEmail(job: JopApplicationShareDetails?, context: Context) {
            // A null job still opens the e-mail, with a null id, city and role in the JobShare.
            val jobShare = JobShare(context, job?.id, job?.city, job?.role)
            // A bare "mailto:" limits the handlers to e-mail apps and leaves the recipient empty.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                putExtra(Intent.EXTRA_SUBJECT, jobShare.extraSubject)
                putExtra(Intent.EXTRA_TEXT, jobShare.extraText)
            }
            startActivity(context, Intent.createChooser(intent, jobShare.title))
        }

        @JvmStatic
        fun sendEmail(email: String, subject: String, message: String, activity: Activity) {
            // The address goes both in the URI and in EXTRA_EMAIL, so it is filled in whichever
            // one the e-mail app reads.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, message)
            }
            // No chooser here: the default e-mail app, if one is set, opens directly.
            startActivity(activity, intent)
        }

        /**
         * Creates an empty, uniquely named JPEG file in the app's pictures folder, for the camera
         * to write a photo into.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createImageFile(): File {
            // The timestamp only goes down to the second. createTempFile adds its own unique part,
            // so two calls in the same second still get different files.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            // getExternalFilesDir gives null when shared storage is not available; internal
            // storage is used then.
            val storageDir = VagasApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ?: VagasApplication.instance.filesDir
            return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
        }

        /**
         * Starts an activity from any context; outside an activity it opens in a new task.
         */
        private fun startActivity(context: Context, intent: Intent) {
            // A context that is not an activity has no task to start into, and without NEW_TASK
            // startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
