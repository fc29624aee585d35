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

    val BodyPrimary = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 16.sp,
        lineHeight = 22.sp,
        letterSpacing = (-0.32).sp,
    ).addFontPadding()

    /**
     * Same weight as BodyPrimary but smaller, with looser tracking: -0.08sp at 14sp is about
     * -0.006em.
     */
    val BodySecondary = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = (-0.08).sp,
    ).addFontPadding()

    val BodySmall = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    // endregion

    // region Title

    val TitleScreen = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 26.sp,
        lineHeight = 34.sp,
        letterSpacing = (-0.24).sp,
    ).addFontPadding()

    val TitleBody = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 19.sp,
        lineHeight = 24.sp,
        letterSpacing = (-0.24).sp,
    ).addFontPadding()

    /**
     * Same size and line height as BodyPrimary. It differs only in weight 600 and -0.24sp
     * tracking, so the two can share a baseline grid.
     */
    val TitleParagraph = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 16.sp,
        lineHeight = 22.sp,
        letterSpacing = (-0.24).sp,
    ).addFontPadding()

    /**
     * This is the only title with weight 700 and positive letter spacing.
     */
    val TitleModal = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(700),
        fontSize = 24.sp,
        lineHeight = 28.sp,
        letterSpacing = (0.2).sp,
    ).addFontPadding()

    // endregion

    // region Label

    val LabelLarge = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(500),
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = (-0.08).sp,
    ).addFontPadding()

    val LabelSmall = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(500),
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.08.sp,
    ).addFontPadding()

    val LabelXSmall = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 10.sp,
        lineHeight = 14.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    /**
     * Identical to LabelXSmall except for weight 600 instead of 400.
     */
    val LabelXSmallNumeric = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 10.sp,
        lineHeight = 14.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    // endregion

    // region Cells

    val CellsPrimary = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = (-0.32).sp,
    ).addFontPadding()

    val CellsSecondary = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = (-0.12).sp,
    ).addFontPadding()

    /**
     * Line height is just 2sp over the 14sp font, tighter than CellsSecondary's 20sp. Wrapped
     * lines sit closer together.
     */
    val CellsComment = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 14.sp,
        lineHeight = 16.sp,
        letterSpacing = (-0.08).sp,
    ).addFontPadding()

    /**
     * Differs from CellsNumbers only by -0.28sp tracking.
     */
    val CellsTitle = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = (-0.28).sp,
    ).addFontPadding()

    val CellsSmallTitle = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 14.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    val CellsLabel = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    /**
     * Zero tracking keeps digits at their natural spacing. BigSettingsInitials below sets no
     * lineHeight or letterSpacing, so those stay at TextStyle defaults.
     */
    val CellsNumbers = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(600),
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.sp,
    ).addFontPadding()

    // endregion

    // region BigSettings

    val BigSettingsInitials = TextStyle(
        fontFamily = interFamily,
        fontWeight = FontWeight(400),
        fontSize = 44.sp,
    ).addFontPadding()

    // endregion
}
