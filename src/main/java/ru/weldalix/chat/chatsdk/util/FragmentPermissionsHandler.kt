/*
 * Wraps a fragment's request for several runtime permissions: the launcher is registered when the
 * handler is built, and requirePermissions either reports success at once for a null list or
 * launches the request, whose result calls one of the two callbacks.
 */
package ru.weldalix.chat.chatsdk.util

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

internal class FragmentPermissionsHandler(
        fragment: Fragment,
        private val permissionsList: Array<String>?,
        private val allGrantedCallback: () -> Unit,
        private val someDeniedCallback: () -> Unit
) {
    private val permissionListener: ActivityResultLauncher<Array<String>> =
            fragment.registerForActivityResult(
                    ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                permissions.values.forEach { isGranted ->
                    if (!isGranted) {
                        someDeniedCallback.invoke()
                        return@registerForActivityResult
                    }
                }
                allGrantedCallback.invoke()
            }

    fun requirePermissions() {
        if (permissionsList == null) {
            allGrantedCallback.invoke()
        } else {
            permissionListener.launch(permissionsList)
        }
    }
}
