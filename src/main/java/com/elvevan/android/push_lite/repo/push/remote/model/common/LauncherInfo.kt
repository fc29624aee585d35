/*
 * Home launcher package name and version; each may be null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common

internal data class LauncherInfo(
    val name: String?,
    val version: String?
)
