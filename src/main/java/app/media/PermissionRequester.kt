package app.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import java.lang.ref.WeakReference

/**
 * Handles runtime permission requests for an [Activity], routing denied permissions
 * either to a settings callback or to a denial dialog callback.
 */
class PermissionRequester(private val activity: Activity) {
    
    // Map of request codes to their required permissions
    private val permissionsByRequestCode: MutableMap<Int, Array<String>> = mutableMapOf(
        REQUEST_CODE_RECORD_AUDIO to arrayOf(Manifest.permission.RECORD_AUDIO),
        REQUEST_CODE_CONTACTS to arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        ),
        REQUEST_CODE_STORAGE to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Storage permission depends on API level: READ_MEDIA_AUDIO from 33,
            // READ_EXTERNAL_STORAGE from 30, WRITE_EXTERNAL_STORAGE below that.
            arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    )
    
    // Map of request codes to their success callbacks
    private val grantedCallbacks: MutableMap<Int, () -> Unit> = mutableMapOf()
    // Map of request codes to their denial callbacks
    private val deniedCallbacks: MutableMap<Int, () -> Unit> = mutableMapOf()
    
    companion object {
        private const val REQUEST_CODE_RECORD_AUDIO = 1001
        private const val REQUEST_CODE_CONTACTS = 1002
        private const val REQUEST_CODE_STORAGE = 1003

        // The requester that asked last: an activity hands each result to its fragments too, and
        // their requesters share these request codes.
        private var asker = WeakReference<PermissionRequester>(null)
    }
    
    /**
     * Checks if all given permissions are granted.
     */
    fun hasAllPermissions(activity: Activity, permissions: Array<String>): Boolean {
        // An empty array returns true.
        for (permission in permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
    
    /**
     * Re-checks the permissions of the request code and runs its granted callback
     * if they are all granted.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Unknown request codes are ignored. If a permission is still missing, no callback runs
        // here.
        val permissions = permissionsByRequestCode[requestCode] ?: return
        if (hasAllPermissions(activity, permissions)) {
            grantedCallbacks[requestCode]?.invoke()
        }
    }
    
    /**
     * Handles permission dialog results.
     * 
     * @param leadToSetting callback to navigate to settings
     * @param showPermissionDeniedDialog callback to show explanation dialog
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        leadToSetting: (List<String>, Int) -> Unit,
        showPermissionDeniedDialog: (List<String>, Int) -> Unit
    ) {
        if (asker.get() !== this) return
        // A request that returns no results was interrupted, so no callback runs for it.
        if (grantResults.isEmpty()) return
        val allGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        
        if (allGranted) {
            grantedCallbacks[requestCode]?.invoke()
        } else {
            // The denied callback runs before the settings-or-dialog routing, and it removes
            // itself after running.
            deniedCallbacks[requestCode]?.invoke()
            
            // grantResults is read by the same index as permissions, so the two arrays must line
            // up.
            val deniedPermissions = permissions
                .filterIndexed { index, _ -> grantResults[index] != PackageManager.PERMISSION_GRANTED }
            
            // Should show rationale = user denied once but can be asked again
            // Should not show rationale = user denied with "don't ask again" or system restriction
            val shouldShowRationale = deniedPermissions.all { 
                activity.shouldShowRequestPermissionRationale(it) 
            }
            
            // If any denied permission has no rationale to show, the user is sent to settings. The
            // dialog is shown only when every denied permission can still be asked.
            if (!shouldShowRationale) {
                leadToSetting(deniedPermissions, requestCode)
            } else {
                showPermissionDeniedDialog(deniedPermissions, requestCode)
            }
        }
    }
    
    /**
     * Requests storage permission with success/failure callbacks.
     */
    fun requestStoragePermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        requestPermissionsWithCallbacks(REQUEST_CODE_STORAGE, onGranted, onDenied)
    }
    
    /**
     * Requests contacts permission with success/failure callbacks.
     */
    fun requestContactsPermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        requestPermissionsWithCallbacks(REQUEST_CODE_CONTACTS, onGranted, onDenied)
    }
    
    /**
     * Core permission request logic with callback management.
     */
    fun requestPermissionsWithCallbacks(
        requestCode: Int,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        // Each wrapper removes itself after running, so each callback fires at most once. A new
        // request with the same code replaces the pending pair.
        grantedCallbacks[requestCode] = {
            onGranted()
            grantedCallbacks.remove(requestCode)
        }
        deniedCallbacks[requestCode] = {
            onDenied()
            deniedCallbacks.remove(requestCode)
        }
        
        // !! throws for a request code that has no entry in permissionsByRequestCode.
        val requiredPermissions = permissionsByRequestCode[requestCode]!!
        
        if (hasAllPermissions(activity, requiredPermissions)) {
            // When everything is already granted, onGranted is called directly. The stored
            // wrappers stay registered until a later result for this code arrives.
            onGranted()
        } else {
            asker = WeakReference(this)
            activity.requestPermissions(requiredPermissions, requestCode)
        }
    }
}
