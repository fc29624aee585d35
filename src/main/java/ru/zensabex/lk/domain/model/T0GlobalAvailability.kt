/*
 * Flags whether an online position is available, with an optional banner that defaults to null.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

data class T0GlobalAvailability(
    val onlinePositionAvailable: Boolean,
    val banner: T2BannerDetails? = null
) : Serializable
