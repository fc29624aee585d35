/*
 * Serializable data for a simple bottom sheet: only content is required, while title, subtitle,
 * images and both button labels may be null.
 */
package ru.zensabex.presentation.base.bottom

import java.io.Serializable
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.ui.compose.core.ImageSource

data class SimpleBottomSheetParams(
    val title: String? = null,
    val subTitle: String? = null,
    val subTitleImage: ImageSource? = null,
    val image: ImageSource? = null,
    val content: TextContent,
    val redButton: String? = null,
    val whiteButton: String? = null
) : Serializable
