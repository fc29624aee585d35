/*
 * One-off commands the view model posts: copy a labelled value, or open the events URI.
 */
package ru.zensabex.feature.settings.presentation.debug_info

import android.net.Uri

sealed class DebugInfoEvent {
    class CopyToClipboard(val label: String, val value: String) : DebugInfoEvent()
    class ShowEvents(val uri: Uri) : DebugInfoEvent()
}
