/*
 * Contract for requesting permissions and receiving a PermissionResult through a callback.
 */
package ru.zensabex.presentation.base.permission

interface Permission {

    fun requestPermission(
        permissions: Array<String>,
        resultCallback: (PermissionResult) -> Unit
    )

}
