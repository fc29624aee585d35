/*
 * Holds one tag's optional text, icon and colours for TagItem, which substitutes defaults for null
 * background and text colours.
 */
package ru.zensabex.ui.compose.components.filter

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

class TagsItem(
    val text: String? = null, @DrawableRes val iconRes: Int? = null,
    val bgColor: Color? = null, val textColor: Color? = null, val iconColor: Color? = null
)
