/*
 * Dialog snapshot; the empty defaults stay until loading succeeds.
 */
package ru.zensabex.feature.settings.presentation.debug_info

import android.net.Uri

data class DebugInfoDialogViewState(
    val map: Map<DebugInfoType, String?> = emptyMap(),
    val eventUri: Uri? = null,
)
