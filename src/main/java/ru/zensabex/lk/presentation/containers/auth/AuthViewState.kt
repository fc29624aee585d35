/*
 * Immutable screen state holding notice counters, chat and showcase availability, and a short-ads
 * flag.
 */
package ru.zensabex.lk.presentation.containers.auth

internal data class AuthViewState(
    val newsNoticeCount: Int = 0,
    val showcaseNoticeCount: Int = 0,
    val isChatAvailable: Boolean = true,
    val isShowcaseAvailable: Boolean = true,
    val hasShortAds: Boolean = false
)
