/*
 * Describes the kinds of content the middle area of a cell can hold, as a closed set of immutable
 * variants. Each variant carries only the text, numbers, icons or images that one layout needs,
 * with optional fields defaulting to null. Because the class is sealed, a when over a Middle can
 * cover every variant without an else branch, and adding a subclass makes such exhaustive when
 * expressions stop compiling until they handle the new case.
 */
package ru.zensabex.ui.compose.components.cells

import ru.zensabex.core.domain.payment.Currency
import androidx.annotation.DrawableRes
import ru.zensabex.ui.compose.core.ImageSource

/**
 * Subclasses are plain classes rather than data classes, so two instances with equal fields still
 * compare unequal, and there is no generated copy or toString; to change one field, build a new
 * instance.
 */
public sealed class Middle {

    /** Заголовок в базовом представлении. */
    public class Title(
        public val title: String,
        public val iconRes: Int? = null,
    ) : Middle()

    /** Многострочный заголовок в базовом представлении. */
    public class TitleParagraph(
        public val title: String,
        public val subtitle: String? = null,
    ) : Middle()

    /** Многострочный заголовок в базовом представлении. */
    public class MultilineTitle(
        public val title: String,
        public val subtitle: String,
        public val iconRes: Int? = null,
    ) : Middle()

    /** Многострочный заголовок в инвертированном представлении. */
    public class MultilineTitleInverse(
        public val title: String,
        public val text: String,
        public val iconRes: Int? = null,
        public val iconStatus: CellRightStatus = CellRightStatus.Default,
    ) : Middle()

    /** Многострочный заголовок в представлении с иллюстрацией. */
    public class MultilineTitleIllustration(
        public val title: String,
        public val subtitle: String,
        public val icon: ImageSource? = null,
    ) : Middle()

    /** Значение в обычном представлении. */
    public class LabeledValue(
        public val value: String,
        public val label: String,
        public val iconRes: Int? = null,
    ) : Middle()

    /** Значение в инвертированном представлении. */
    public class LabeledValueInverse(
        public val value: String,
        public val label: String,
        public val iconRes: Int? = null,
    ) : Middle()

    /** Уровень риска. */
    public class RiskLevel(
        public val title: String,
        public val value: Int,
        @DrawableRes public val iconRes: Int? = null,
    ) : Middle()

    /** Банковский счёт с изображениями карт. */
    public class BankAccount(
        public val title: String,
        public val cardNumber: String,
        public val cardsImages: List<String>,
    ) : Middle()

    /** Уровень доходности. */
    public class Profitability(
        public val label: String,
        public val value: Double,
        public val currency: Currency? = null,
        public val altText: String? = null,
        @DrawableRes public val iconRes: Int? = null,
        public val icon24: Boolean = false,
    ) : Middle()
}
