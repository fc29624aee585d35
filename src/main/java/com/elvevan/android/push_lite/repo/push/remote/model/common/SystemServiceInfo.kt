/*
 * Versions of three service packages; each is null when its lookup fails.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common

internal data class SystemServiceInfo(
    val googlePlayVersion: String?, 
    val huaweiApiVersion: String?, 
    val rustoreVersion: String?
)
