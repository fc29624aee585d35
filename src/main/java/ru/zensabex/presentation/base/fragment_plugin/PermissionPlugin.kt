/*
 * Asks a fragment's user for Android runtime permissions and reports the outcome through one
 * stored callback. requestPermissions sorts the permissions into granted, ask-again and refused
 * lists. If all are granted, the callback fires at once; otherwise only the ungranted ones go to
 * the system dialog. The host fragment must forward its onRequestPermissionsResult here, and that
 * call reports to the same callback. Each request replaces the stored callback, so only the latest
 * listener hears the answer.
 */
package ru.zensabex.presentation.base.fragment_plugin

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import ru.zensabex.presentation.base.permission.PermissionResult

class PermissionPlugin {

    private lateinit var permissionCallback: (PermissionResult) -> Unit
    /**
     * Checked in onRequestPermissionsResult to tell this plugin's request apart from other
     * requests the fragment makes.
     */
    private val permissionRequestCode: Int = 777

    fun requestPermissions(
        fragment: Fragment,
        permissions: Array<String>,
        resultListener: (PermissionResult) -> Unit
    ) {
        permissionCallback = resultListener

        val permissionResult = checkPermissionsResult(fragment = fragment, permissions = permissions)

        if (permissionResult.allGranted) {
            permissionCallback(permissionResult)
        } else {
            // Permissions already granted are left out, so the dialog lists only the ask-again and
            // refused ones.
            fragment.requestPermissions(
                permissionResult.notAcceptedPermissions.toTypedArray(),
                permissionRequestCode
            )
        }
    }

    private fun checkPermission(fragment: Fragment, permission: String): Boolean =
        ActivityCompat.checkSelfPermission(fragment.requireContext(), permission) ==
                PackageManager.PERMISSION_GRANTED

    fun onRequestPermissionsResult(
        fragment: Fragment,
        requestCode: Int,
        permissions: Array<out String>
    ) {
        // An empty array or another request code still fires the callback, with three empty lists,
        // so allGranted is false.
        if (permissions.isEmpty() || requestCode != permissionRequestCode) {
            permissionCallback(PermissionResult(listOf(), listOf(), listOf()))
        } else {
            // Status is read again from the system rather than from grant results, so the lists
            // show the state after the dialog closed.
            val result = checkPermissionsResult(fragment = fragment, permissions = permissions)
            permissionCallback(result)
        }
    }

    private fun checkPermissionsResult(
        fragment: Fragment,
        permissions: Array<out String>
    ): PermissionResult {
        val acceptedPermissions = mutableListOf<String>()
        val askAgainPermissions = mutableListOf<String>()
        val refusedPermissions = mutableListOf<String>()

        // The first true branch wins. For example, a denied permission with a rationale to show
        // goes to ask-again, and a denied permission without one goes to refused.
        permissions.forEach { permission ->
            when {
                // From API 29 WRITE_EXTERNAL_STORAGE is counted as granted
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        permission == Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    acceptedPermissions.add(permission)
                }
                checkPermission(fragment = fragment, permission = permission) -> {
                    acceptedPermissions.add(permission)
                }
                fragment.shouldShowRequestPermissionRationale(permission) -> {
                    askAgainPermissions.add(permission)
                }
                else -> {
                    refusedPermissions.add(permission)
                }
            }
        }

        return PermissionResult(
            acceptedPermissions = acceptedPermissions,
            askAgainPermissions = askAgainPermissions,
            refusedPermissions = refusedPermissions
        )
    }
}
