/*
 * Checks that the running app carries an expected signing certificate and came from an expected
 * installer, and returns a ValidationCheck for each. check() hashes again the hex digests from
 * getApplicationSignature and compares them with a value decrypted by VagasSecurity, so one
 * matching signer gives VALID. verifyInstaller() uses the reported installing package, or scans
 * the installed packages when none is known. Failures while collecting or checking are reported to
 * Crashlytics through sendAnException.
 */
package br.com.lanlelin.jaya.vagas.data.services.appSignature

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64

import br.com.lanlelin.jaya.network.extensions.removeChar
import br.com.lanlelin.jaya.network.security.VagasSecurity
import br.com.lanlelin.jaya.vagas.presentation.extensions.bytesToHex
import br.com.lanlelin.jaya.vagas.presentation.extensions.getInstalledPackagesInfo

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.security.MessageDigest

class AppSignature(private val context: Context) {
    fun check(): ValidationCheck {
        return try {
            // Each entry is already a hex digest. Its bytes are hashed again and Base64-encoded,
            // and newlines are removed because Base64.DEFAULT wraps its output. The return inside
            // forEach leaves check() at the first match, and an empty list falls through to
            // INVALID.
            getApplicationSignature().forEach { signature ->
                val digest = MessageDigest.getInstance("SHA")
                digest.update(signature.toByteArray())
                val apkSignatureHash = Base64.encodeToString(digest.digest(), Base64.DEFAULT)
                    .removeChar("\n")
                if (VagasSecurity.decrypt("JQxOVgy6NuBZmRu4ddbtxEM7tw5VJjE30T/3EcDkfPI=") == apkSignatureHash) return ValidationCheck.VALID
            }
            ValidationCheck.INVALID
        } catch (e: Exception) {
            sendAnException(CrashlyticsSignatureCheckedException.SIGNATURE_CHECK, e.message)
            return ValidationCheck.VALID
        }
    }

    fun verifyInstaller(): ValidationCheck {
        val installerName = getInstallerPackageName(context)
        // Null means no installer was reported or the lookup threw. In that case the check passes
        // if any installed package's description contains a fixed substring.
        return if (installerName == null) {
            val manager = context.packageManager
            val isInstalledByVagasPackage = manager
                .getInstalledPackagesInfo(PackageManager.GET_ACTIVITIES)
                .find { (it.toString().contains("vagas")) }
            checkInstallationResults(isInstalledByVagasPackage != null)
        } else {
            checkInstallationResults(installerName.startsWith("br.com.lanlelin.jaya.vagas"))
        }
    }

    /**
     * Uses getInstallSourceInfo on API 30 and above and the older getInstallerPackageName below
     * it. Any Throwable becomes null.
     */
    private fun getInstallerPackageName(context: Context): String? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                context.packageManager.getInstallerPackageName(context.packageName)
            }
        } catch (throwable: Throwable) { null }

    }

    private fun checkInstallationResults(validation: Boolean): ValidationCheck {
        return if (validation) ValidationCheck.VALID else ValidationCheck.INVALID
    }

    /**
     * Returns one hex SHA digest per certificate. On API 28 and above, several signers means
     * hashing the current content signers, and a single signer means hashing its signing
     * certificate history. Older versions hash the legacy signatures array. Any exception,
     * including a failed !!, is reported and yields an empty list.
     */
    private fun getApplicationSignature(packageName: String = context.packageName): List<String> {
        try {
            val signatureList: List<String>
            if (Build.VERSION.SDK_INT >= 28) {
                // Signing info API
                val sig = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo!!
                signatureList = if (sig.hasMultipleSigners()) {
                    // Hash every apk content signer
                    sig.apkContentsSigners.map {
                        val digest = MessageDigest.getInstance("SHA")
                        digest.update(it.toByteArray())
                        return@map bytesToHex(digest.digest())
                    }
                } else {
                    // Hash the signing certificate history
                    sig.signingCertificateHistory.map {
                        val digest = MessageDigest.getInstance("SHA")
                        digest.update(it.toByteArray())
                        return@map bytesToHex(digest.digest())
                    }
                }
            } else {
                val signature: Array<out Signature> =
                    context.packageManager.getPackageInfo(
                        packageName,
                        PackageManager.GET_SIGNATURES
                    ).signatures!!
                return signature
                    .map {
                        val digest = MessageDigest.getInstance("SHA")
                        digest.update(it.toByteArray())
                        return@map bytesToHex(digest.digest())
                    }
            }
            return signatureList
        } catch (e: Exception) {
            sendAnException(CrashlyticsSignatureCheckedException.SIGNATURE_COLLECT, e.message)
        }
        return listOf()
    }

    /**
     * Logs a breadcrumb made of the exception's message plus the caught one, records a Throwable
     * carrying the key, and asks Crashlytics to upload pending reports right away.
     */
    private fun sendAnException(
        exception: CrashlyticsSignatureCheckedException,
        message: String?
    ) {
        FirebaseCrashlytics.getInstance()
            .log("VagasAntiTampering:${exception.message}$message")
        FirebaseCrashlytics.getInstance().recordException(Throwable(exception.key))
        FirebaseCrashlytics.getInstance().sendUnsentReports()
    }
}
