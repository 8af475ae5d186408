/*
 * Gathers independent static helpers: the PendingIntent flag for the running API level,
 * current-date strings, a host check against one fixed domain, job-location text with a resource
 * fallback, a query-parameter reader and a device id hashed from ANDROID_ID with MD5.
 */
package br.com.lanlelin.jaya.vagas.presentation.extensions

import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.VagasApplication
import br.com.lanlelin.jaya.vagas.datasource.model.Job
import java.io.UnsupportedEncodingException
import java.net.URI
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class VagasUtils {

    companion object {

        val intentFlag: Int
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

        /**
         * Uses the device's default time zone and builds a new formatter on each call.
         */
        fun getDateStrNow(): String {
            val now = Calendar.getInstance().time
            val spf = SimpleDateFormat("yyyy-MM-dd", Locale("pt-BR"))
            return spf.format(now)
        }

        fun getDateStrNow(formatPattern: String): String {
            val now = Calendar.getInstance().time
            val spf = SimpleDateFormat(formatPattern, Locale("pt-BR"))
            return spf.format(now)
        }

        /**
         * The match ignores case. For a domain d, hosts 'd' and 'm.d' pass, but 'xd' fails because
         * a dot must come before d. A URL without a host returns false.
         */
        fun isAVagasDomain(url : String): Boolean {
            val host = Uri.parse(url).host ?: return false
            val domain = getDomainName("https://www.jobportal.example")
            return host.equals(domain, true) || host.endsWith(".$domain", true)
        }

        private fun getDomainName(url: String): String {
            val uri = URI(url)
            val domain = uri.host
            return if (domain.startsWith("www.")) domain.substring(4) else domain
        }

        /**
         * Returns the description only when it equals '100% Home Office', ignoring case. Otherwise
         * it returns jobLocal, or the not-informed string when jobLocal is null.
         */
        fun getLocalJob(jobLocal: String?, jobLocalDescription: String?): String? =
            if (jobLocalDescription.equals("100% Home Office", ignoreCase = true))
                jobLocalDescription ?: VagasApplication.instance.getString(R.string.job_location_not_informed)
             else jobLocal ?: VagasApplication.instance.getString(R.string.job_location_not_informed)

        fun getLocalJob(job: Job?): String = job?.let { getLocalJob(it.getLocal(), it.localDescription) } ?:
            VagasApplication.instance.getString(R.string.job_location_not_informed)

        /**
         * A missing or non-numeric value gives 17: '?fnt=abc' gives 17, and '?fnt=5' gives 5.
         */
        fun getFntFromUrl(uri: Uri): Int =
            uri.getQueryParameter("fnt")?.toIntOrNull() ?: 17

        /**
         * An empty id yields null through md5, while any exception yields an empty string.
         */
        fun getDeviceId(context: Context): String? {
            return try {
                val id: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                id.md5()?.uppercase(Locale.ROOT)
            } catch (e : Exception) {
                ""
            }
        }

        /**
         * Returns null for an empty receiver or when the algorithm or charset is missing.
         * Otherwise the 16 digest bytes become 32 lowercase hex characters.
         */
        private fun String.md5(): String? {
            if (TextUtils.isEmpty(this)) {
                return null
            }
            try {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(this.toByteArray(charset("UTF-8")))
                val bytes = messageDigest.digest()
                val sb = StringBuilder()
                for (b in bytes) {
                    // the 0x100 bit keeps a leading zero so every byte yields two hex digits
                    sb.append(Integer.toHexString(b.toInt() and 0xFF or 0x100).substring(1, 3))
                }
                return sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                return null
            } catch (e: UnsupportedEncodingException) {
                return null
            }
        }

    }

}
