/*
 * Sorts requested permissions by outcome. allGranted needs at least one accepted permission and no
 * others, so an empty request is not all granted.
 */
package ru.zensabex.presentation.base.permission

class PermissionResult(
    val acceptedPermissions: List<String>,
    val askAgainPermissions: List<String>,
    val refusedPermissions: List<String>
) {

    val allGranted: Boolean
        get() = askAgainPermissions.isEmpty() && refusedPermissions.isEmpty() && acceptedPermissions.isNotEmpty()

    val notAcceptedPermissions: List<String>
        get() = askAgainPermissions + refusedPermissions
}
