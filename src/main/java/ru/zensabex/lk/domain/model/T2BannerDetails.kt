package ru.zensabex.lk.domain.model

import java.io.Serializable

/**
 * The banner shown while T+0 settlement is unavailable: its text, ARGB colours, whether the user
 * may close it, and how long (ms) it stays.
 */
data class T2BannerDetails(
    val text: String?,
    val bgColor: Int,
    val textColor: Int,
    val closeable: Boolean,
    val duration: Long,
) : Serializable
