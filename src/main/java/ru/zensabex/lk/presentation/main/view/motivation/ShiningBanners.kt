/*
 * Turns each banner model and its badge flag into a display item, keeping input order.
 * Client-offer banners become personal offers with the manager photo, custom banners become custom
 * items, and every other kind becomes a common item.
 */
package ru.zensabex.lk.presentation.main.view.motivation

import android.graphics.Color
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ru.zensabex.lk.domain.model.main.BannerNewsModel

internal fun List<Pair<BannerNewsModel, Boolean>>.toShiningBanners(): ImmutableList<BannerItem> =
    map { (banner, hasBadge) ->
        when (banner) {
            is BannerNewsModel.ClientOfferBanner -> {
                // Color.parseColor throws IllegalArgumentException on a colour string it cannot
                // parse, and that aborts the mapping of the whole list.
                BannerItem.PersonalOffer(
                    title = banner.titleText,
                    managerPhoto = banner.managerPhoto,
                    color = Color.parseColor(banner.shiningColor),
                    hasBadge = hasBadge
                )
            }

            is BannerNewsModel.CustomBanner -> {
                // A missing small image becomes an empty string, so the item never holds a null
                // image.
                BannerItem.Custom(
                    title = banner.titleText,
                    description = banner.description,
                    image = banner.imageSmall.orEmpty(),
                    color = Color.parseColor(banner.shiningColor),
                    hasBadge = hasBadge
                )
            }

            else -> {
                BannerItem.Common(
                    title = banner.titleText,
                    description = banner.description,
                    image = banner.imageSmall.orEmpty(),
                    color = Color.parseColor(banner.shiningColor),
                    hasBadge = hasBadge
                )
            }
        }
    }
        .toImmutableList()
