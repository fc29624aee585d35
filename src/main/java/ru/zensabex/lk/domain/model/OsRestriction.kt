/*
 * Wraps the minimum AppVersion that is required in one serializable value.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

data class OsRestriction(val minOsVersion: AppVersion) : Serializable
