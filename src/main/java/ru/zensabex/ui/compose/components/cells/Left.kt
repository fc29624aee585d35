package ru.zensabex.ui.compose.components.cells

import androidx.compose.ui.graphics.Color
import ru.zensabex.ui.compose.components.indicators.CounterIndicatorStyle
import ru.zensabex.ui.compose.core.ImageSource

/**
 * Sealed class which used for configuring the left-element
 * of the cell.
 */
sealed class Left private constructor() {

    /**
     * The constructor is private, so every subclass must be declared inside this class. That keeps
     * the set of variants closed and matching the branches in LeftView. LeftView reads count and
     * style for every variant, so each subclass must provide both. A null count means no counter
     * indicator. Any non-null value, including 0 or a negative number, is passed to
     * CounterIndicator unchecked. Every subclass defaults style to CounterIndicatorStyle.Accent,
     * and style is used only when count is non-null.
     */
    abstract val count: Int?
    abstract val style: CounterIndicatorStyle

    /**
     * Component which rendering an [Illustration] with the
     * possible color tint.
     *
     * @param source The respective image source.
     * @param colorTint If true, the source image is tinted.
     * @param count If not null, rendering a counter indicator
     * with value count.
     * @param style Describing the style of the counter.
     */
    class Illustration(
        val source: ImageSource,
        val colorTint: Boolean = false,
        override val count: Int? = null,
        override val style: CounterIndicatorStyle = CounterIndicatorStyle.Accent,
    ) : Left()

    /**
     * Component which rendering an [IllustrationLarge] with the
     * possible color tint.
     *
     * @param source The respective image source.
     * @param colorTint If true, the source image is tinted.
     * @param count If not null, rendering a counter indicator
     * with value count.
     * @param style Describing the style of the counter.
     */
    class IllustrationLarge(
        val source: ImageSource,
        val colorTint: Boolean = false,
        override val count: Int? = null,
        override val style: CounterIndicatorStyle = CounterIndicatorStyle.Accent,
    ) : Left()

    /**
     * Component which rendering an IllustrationIcon with the
     * possible color tint.
     *
     * @param source The respective image source.
     * @param colorTint If true, the source image is tinted.
     * @param count If not null, rendering a counter indicator
     * with value count.
     * @param style Describing the style of the counter.
     */
    class Icon(
        val source: ImageSource,
        val colorTint: Boolean = false,
        override val count: Int? = null,
        override val style: CounterIndicatorStyle = CounterIndicatorStyle.Accent,
    ) : Left()

    /**
     * Component which rendering a ProductLogo.
     *
     * @property source The respective image source.
     * @property bgColor The mark background color.
     * @param count If not null, rendering a counter indicator
     * with value count.
     * @param style Describing the style of the counter.
     */
    class Product(
        val source: ImageSource,
        val bgColor: Color? = null,
        override val count: Int? = null,
        override val style: CounterIndicatorStyle = CounterIndicatorStyle.Accent,
    ) : Left()

    /**
     * Component which rendering an IllustrationBadge with the
     * possible color tint.
     *
     * @param source The respective image source.
     * @param colorTint If true, the source image is tinted.
     * @param count If not null, rendering a counter indicator
     * with value count.
     * @param style Describing the style of the counter.
     */
    class Badge(
        val source: ImageSource,
        val colorTint: Boolean = false,
        override val count: Int? = null,
        override val style: CounterIndicatorStyle = CounterIndicatorStyle.Accent,
    ) : Left()

    /**
     * Component which rendering a [CircleIllustration].
     *
     * @property source The respective image source.
     * @param count If not null, rendering a counter indicator
     * with value count.
     * @param style Describing the style of the counter.
     */
    class CircleIllustration(
        val source: ImageSource,
        override val count: Int? = null,
        override val style: CounterIndicatorStyle = CounterIndicatorStyle.Accent,
    ) : Left()

    /**
     * Component which rendering an Avatar.
     *
     * @property source The respective image source.
     * @param count If not null, rendering a counter indicator
     * with value count.
     * @param style Describing the style of the counter.
     */
    class Avatar(
        val source: ImageSource,
        override val count: Int? = null,
        override val style: CounterIndicatorStyle = CounterIndicatorStyle.Accent,
    ) : Left()
}
