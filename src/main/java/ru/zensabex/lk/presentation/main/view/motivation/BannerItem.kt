/*
 * Display models for the motivation banner strip, in three kinds that share a badge flag and a
 * title; only custom and common banners carry a description and an image.
 */
package ru.zensabex.lk.presentation.main.view.motivation

import androidx.compose.runtime.Stable

@Stable
sealed class BannerItem {

    abstract val hasBadge: Boolean
    abstract val title: String
    /**
     * PersonalOffer keeps this empty default, so analytics built from a personal offer get an
     * empty description.
     */
    open val description: String = ""

    data class PersonalOffer(
        override val hasBadge: Boolean,
        override val title: String,
        val managerPhoto: String?,
        val color: Int
    ) : BannerItem()

    data class Custom(
        override val hasBadge: Boolean,
        override val title: String,
        override val description: String,
        val image: String,
        val color: Int
    ) : BannerItem()

    data class Common(
        override val hasBadge: Boolean,
        override val title: String,
        override val description: String,
        val image: String,
        val color: Int
    ) : BannerItem()
}
