/*
 * Serializable pairing of authorized and unauthorized restriction types with a minimum OS version.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

data class AppUpdateInfo (
    val authorized: RestrictionType,
    val unauthorized: RestrictionType,
    val minOsVersion: AppVersion
) : Serializable
