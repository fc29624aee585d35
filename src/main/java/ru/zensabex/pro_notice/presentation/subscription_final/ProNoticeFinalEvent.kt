/*
 * Events for the final screen: show the push suggestion, or close it.
 */
package ru.zensabex.pro_notice.presentation.subscription_final

internal sealed class ProNoticeFinalEvent {

    data object ShowSuggestPush : ProNoticeFinalEvent()
    data object CloseFinal : ProNoticeFinalEvent()
}
