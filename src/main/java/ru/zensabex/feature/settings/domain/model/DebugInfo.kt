/*
 * Holds identifiers for a debug view as a Serializable object. sessionId and eventUri have no
 * defaults, so every caller must pass them.
 */
package ru.zensabex.feature.settings.domain.model

import android.net.Uri
import java.io.Serializable

class DebugInfo(
    val advertisingId: String? = null,
    val pushToken: String? = null,
    val appsflyerId: String? = null,
    val crmId: String? = null,
    val sessionId: String,
    val deviceUid: String? = null,
    val deviceAddress: String? = null,
    val eventUri: Uri?
) : Serializable
