/*
 * Runs as a WorkManager worker that fetches the Firebase messaging token and passes it to
 * FirebasePresenter and MarketingCloudService. It does this only when the input carries JOB_ID and
 * the TOKEN_ALREADY_REGISTER preference is unset. On construction the worker becomes the
 * presenter's deviceRegisteredDelegate, so the presenter replies through the two callbacks. Those
 * callbacks set the preference, and a reply with a status also broadcasts 'registrationComplete'.
 */
package br.com.lanlelin.jaya.vagas.presentation.services

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import br.com.lanlelin.jaya.vagas.data.services.marketingcloud.MarketingCloudService
import br.com.lanlelin.jaya.vagas.presentation.FirebasePresenter
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class RegistrationIntentService(val context: Context, workerParameters: WorkerParameters): Worker(context, workerParameters),
    DeviceRegisteredDelegate {
    private val firebasePresenter: FirebasePresenter by KoinJavaComponent.inject(FirebasePresenter::class.java)
    private val sharedPreferences: SharedPreferences by KoinJavaComponent.inject(SharedPreferences::class.java)

    init {
        firebasePresenter.deviceRegisteredDelegate = this
    }

    override fun onStopped() {
        firebasePresenter.stopRegisterDeviceWorker()
        super.onStopped()
    }

    /**
     * Status 401 broadcasts authorized=false. Any status in 200..300 inclusive marks the token as
     * registered and sends true. Any other status sends true without marking, so a later run tries
     * again; for example, 204 sets the flag and 500 does not.
     */
    override fun onSuccessDeviceRegistered(statusCode: Int) {
        val registrationComplete = Intent("registrationComplete")
        if (statusCode == 401) {
            registrationComplete.putExtra("authorized", false)
        } else if (statusCode in 200..300) {
            sharedPreferences.edit().putBoolean("TOKEN_ALREADY_REGISTER", true).apply()
            registrationComplete.putExtra("authorized", true)
        } else {
            registrationComplete.putExtra("authorized", true)
            Timber.d("Erro ao registrar device no servidor")
        }
        context.sendBroadcast(registrationComplete)
    }

    /**
     * Clears the flag so that the next doWork attempts registration again. No broadcast is sent.
     */
    override fun onErrorDeviceRegistered() {
        sharedPreferences.edit().putBoolean("TOKEN_ALREADY_REGISTER", false).apply()
        Timber.d("Erro ao registrar device no servidor")
    }

    override fun doWork(): Result {
        val data = inputData
        val action = data.getString(WORK_REGISTER_DEVICE)
        // This local instance shadows the injected one, so the skip check and the
        // sentTokenToServer flag use the default preferences file.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return try {
            if (JOB_ID == action && !sharedPreferences.getBoolean(TOKEN_ALREADY_REGISTERED, false)) {
                // The token arrives asynchronously, and doWork returns before this listener runs.
                // A failed task only logs.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String> ->
                    if (!task.isSuccessful) {
                        Timber.d("getInstanceId failed  " + task.exception)
                        return@addOnCompleteListener
                    }
                    val firebaseToken = task.result
                    Timber.d("firebaseToken: %s", firebaseToken)
                    firebasePresenter.sendRegistrationToServer(firebaseToken)
                    MarketingCloudService.setPushToken(firebaseToken)
                }
                sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply()
            }
            // Both branches report success, so WorkManager never retries this request.
            Result.success()
        } catch (e: Exception) {
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply()
            Result.success()
        }
    }

    companion object {
        const val JOB_ID = "1"
        const val WORK_REGISTER_DEVICE = "REGISTER_DEVICE"
        const val TOKEN_ALREADY_REGISTERED = "TOKEN_ALREADY_REGISTER"

        /**
         * Its input data pairs WORK_REGISTER_DEVICE with JOB_ID, the only action that doWork acts
         * on.
         */
        fun buildWorkRequest(): OneTimeWorkRequest {
            val workerData = Data.Builder().putString(WORK_REGISTER_DEVICE, JOB_ID).build()
            return OneTimeWorkRequest.Builder(RegistrationIntentService::class.java).setInputData(workerData).build()
        }
    }
}
