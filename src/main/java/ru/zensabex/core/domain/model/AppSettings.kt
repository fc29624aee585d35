/*
 * Holds one snapshot of the app's settings as an immutable value that Java serialization can
 * write; data class equality compares every field.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

/**
 * cfaAvailable, hasPin and enterByFingerprint are nullable, so null stays distinct from false.
 */
data class AppSettings(val chart: Boolean,
                       val showClosedProducts: Boolean,
                       val cfaAvailable: Boolean?,
                       val showPushes: Boolean,
                       val systemPushEnabled: Boolean,
                       val additionalLogin: String,
                       val hasPin: Boolean?,
                       val enterByFingerprint: Boolean?,
                       val enterByPin: Boolean,
                       val allowScreenshots: Boolean): Serializable
