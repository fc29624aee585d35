/*
 * Defines fixed text styles that share the googleSansFamily font and normal font style. Each style
 * sets its own size, line height and, in most cases, weight and letter spacing. The weights map to
 * the standard scale: W400 is normal, W500 medium, W600 semibold and W700 bold.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object LegacyStyles {
    /**
     * No fontWeight is set, so the weight comes from whatever style this is merged with, or from
     * the default normal weight.
     */
    val paragraph1 = TextStyle(
        fontSize = 14.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = googleSansFamily,
        letterSpacing = 0.012.sp,
        lineHeight = 20.sp
    )

    val paragraph2 = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontFamily = googleSansFamily,
        letterSpacing = 0.012.sp,
        lineHeight = 18.sp
    )

    /**
     * The 16.sp line height is only 2.sp above the 14.sp font size, which gives tighter lines than
     * the paragraph styles.
     */
    val paragraph3 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontFamily = googleSansFamily,
        letterSpacing = 0.036.sp,
        lineHeight = 16.sp
    )

    val button1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontFamily = googleSansFamily,
        letterSpacing = 0.012.sp,
        lineHeight = 22.sp
    )

    /**
     * This style has the same size and weight as paragraph3, but its letter spacing is 0.05.sp
     * instead of 0.036.sp.
     */
    val button2 = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontFamily = googleSansFamily,
        letterSpacing = 0.05.sp,
        lineHeight = 16.sp
    )

    /**
     * Wide tracking on a small size: 1.45.sp on 10.sp is about 0.145em, the largest spacing
     * relative to size here.
     */
    val headline = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.W600,
        fontStyle = FontStyle.Normal,
        fontFamily = googleSansFamily,
        letterSpacing = 1.45.sp,
        lineHeight = 17.sp
    )

    val title1 = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontFamily = googleSansFamily,
        letterSpacing = 0.25.sp,
        lineHeight = 24.sp
    )

    /**
     * No letterSpacing is set, so the default spacing applies, unlike title1 and text1.
     */
    val title2 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W700,
        fontStyle = FontStyle.Normal,
        fontFamily = googleSansFamily,
        lineHeight = 22.sp
    )

    val text1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        fontStyle = FontStyle.Normal,
        fontFamily = googleSansFamily,
        letterSpacing = 0.012.sp,
        lineHeight = 24.sp
    )

    /**
     * The 22.sp line height is below the 30.sp font size, so lines are spaced tighter than the
     * glyph height. Like title2, this style sets no letter spacing.
     */
    val numbers2 = TextStyle(
        fontSize = 30.sp,
        fontWeight = FontWeight.W500,
        fontStyle = FontStyle.Normal,
        fontFamily = googleSansFamily,
        lineHeight = 22.sp
    )

}
