/*
 * Serializable bubble content: a required description and image size, an optional image URL, and a
 * background colour that defaults to BannerBgColor(11) when not given.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

import ru.zensabex.core.domain.value_object.BannerBgColor

class BubbleInfo(
    val description: String,
    val imageUrl: String?,
    val backRoundColor: BannerBgColor = BannerBgColor(11),
    val imageSize: Int
) : Serializable
