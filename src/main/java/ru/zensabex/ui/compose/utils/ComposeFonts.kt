/*
 * Builds the Inter font family from three font resources at set weights, and adds a TextStyle
 * helper for padding and line height.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle

import ru.zensabex.ui.R

@OptIn(ExperimentalTextApi::class)
internal val interFamily = FontFamily(
    Font(R.font.inter_regular, FontWeight(400)),
    Font(R.font.inter_medium, FontWeight(500)),
    Font(R.font.inter_semibold, FontWeight(600))
)

/**
 * Copies the style with platform font padding turned off; extra line height is split in proportion
 * to ascent and descent, and none is trimmed at the first or last line.
 */
internal fun TextStyle.addFontPadding() = this.copy(
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Proportional,
        trim = LineHeightStyle.Trim.None
    )
)
