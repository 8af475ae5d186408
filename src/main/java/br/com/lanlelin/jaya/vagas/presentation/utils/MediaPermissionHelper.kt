/*
 * Gates gallery access behind the image-read permission and reports the outcome to a
 * MediaPermission.Listener. A registerForResult overload must run first to create the launcher.
 * callMediaIntent then either calls mediaCallback at once or launches the system dialog, and
 * handleGrantedResult turns the dialog's answer into mediaCallback or showPermissionErrorAlert.
 */
package br.com.lanlelin.jaya.vagas.presentation.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class MediaPermissionHelper(val callback: MediaPermission.Listener) : MediaPermission.Helper {

    /**
     * Android 13 (Tiramisu) and later use the per-type image permission; older releases use the
     * broad external-storage read permission.
     */
    private val readImagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
    private var requestPermissionForGallery: ActivityResultLauncher<String>? = null

    override fun callMediaIntent(context: Context) {
        // Request the permission when it is missing, otherwise proceed directly
        if (hasPermissionToReadMedia(context)) {
            // Does nothing while the launcher is null, that is, before registerForResult has run.
            requestPermissionForGallery?.launch(readImagePermission)
        } else {
            callback.mediaCallback()
        }
    }

    override fun registerForResult(activity: ComponentActivity) {
        // The Activity Result API requires registration before the activity is started; the result
        // lambda feeds handleGrantedResult.
        requestPermissionForGallery = activity.registerForActivityResult(ActivityResultContracts.RequestPermission())
        { isGranted ->
            handleGrantedResult(isGranted)
        }
    }

    override fun registerForResult(fragment: Fragment) {
        requestPermissionForGallery = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission())
        { isGranted ->
            handleGrantedResult(isGranted)
        }
    }

    // Returns true when the read permission has NOT been granted yet
    private fun hasPermissionToReadMedia(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, readImagePermission) != PackageManager.PERMISSION_GRANTED
    }

    private fun handleGrantedResult(isGranted: Boolean) {
        if (isGranted) {
            callback.mediaCallback()
        } else if (!isGranted) {
            callback.showPermissionErrorAlert()
        }
    }

}
