package ru.zensabex.presentation.base.permission

interface Permission {

    /**
     * The callback gets accepted, ask-again and refused lists for the given permissions.
     */
    fun requestPermission(
        vararg permissions: String,
        resultCallback: (PermissionResult) -> Unit
    )

}
