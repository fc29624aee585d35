package ru.zensabex.ui.compose.utils

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Every style here is built the same way: interFamily plus addFontPadding(). New styles should
 * follow this so they match the rest. Letter spacing is in absolute sp, not em. For example,
 * -0.32sp on 16sp text is -0.02em.
 */
object Styles {
    // region Body

    val bodyPrimary = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 16.sp,
        lineHeight = 22.sp,
        letterSpacing = (-0.32).sp,
    ).addFontPadding()

    /**
     * Same weight as bodyPrimary but smaller, with looser tracking: -0.08sp at 14sp is about
     * -0.006em.
     */
    val bodySecondary = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = (-0.08).sp,
    ).addFontPadding()

    val bodySmall = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    // endregion

    // region Title

    val titleScreen = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 26.sp,
        lineHeight = 34.sp,
        letterSpacing = (-0.24).sp,
    ).addFontPadding()

    val titleBody = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 19.sp,
        lineHeight = 24.sp,
        letterSpacing = (-0.24).sp,
    ).addFontPadding()

    /**
     * Same size and line height as bodyPrimary. It differs only in weight 600 and -0.24sp
     * tracking, so the two can share a baseline grid.
     */
    val titleParagraph = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 16.sp,
        lineHeight = 22.sp,
        letterSpacing = (-0.24).sp,
    ).addFontPadding()

    /**
     * This is the only title with weight 700 and positive letter spacing.
     */
    val titleModal = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(700),
        fontSize = 24.sp,
        lineHeight = 28.sp,
        letterSpacing = (0.2).sp,
    ).addFontPadding()

    // endregion

    // region Label

    val labelLarge = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(500),
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = (-0.08).sp,
    ).addFontPadding()

    val labelSmall = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(500),
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.08.sp,
    ).addFontPadding()

    val labelXSmall = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 10.sp,
        lineHeight = 14.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    /**
     * Identical to labelXSmall except for weight 600 instead of 400.
     */
    val labelXSmallNumeric = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 10.sp,
        lineHeight = 14.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    // endregion

    // region Cells

    val cellsPrimary = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = (-0.32).sp,
    ).addFontPadding()

    val cellsSecondary = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = (-0.12).sp,
    ).addFontPadding()

    /**
     * Line height is just 2sp over the 14sp font, tighter than cellsSecondary's 20sp. Wrapped
     * lines sit closer together.
     */
    val cellsComment = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 14.sp,
        lineHeight = 16.sp,
        letterSpacing = (-0.08).sp,
    ).addFontPadding()

    /**
     * Differs from cellsNumbers only by -0.28sp tracking.
     */
    val cellsTitle = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = (-0.28).sp,
    ).addFontPadding()

    val cellsSmallTitle = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 14.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    val cellsLabel = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    /**
     * Zero tracking keeps digits at their natural spacing. bigSettingsInitials below sets no
     * lineHeight or letterSpacing, so those stay at TextStyle defaults.
     */
    val cellsNumbers = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    // endregion

    // region BigSettings

    val bigSettingsInitials = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 44.sp,
    ).addFontPadding()

    // endregion
}
