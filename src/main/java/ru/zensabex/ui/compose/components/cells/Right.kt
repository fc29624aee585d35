/*
 * Describes the kinds of content the trailing area of a cell can hold, from text values and icons
 * to checkable controls, as a closed set of immutable variants. Every status field defaults to
 * CellRightStatus.Default, and Middle.MultilineTitleInverse uses the same status type for its
 * icon.
 */
package ru.zensabex.ui.compose.components.cells

import androidx.annotation.DrawableRes
import ru.zensabex.core.domain.payment.Money

/**
 * Radio, Checkbox and Switch hold only their checked and enabled flags, plus error for Checkbox,
 * and no callback, so a new checked state means building a new instance. In
 * MultilineValueDynamics, amount may be null while percents is always required.
 */
public sealed class Right {

    /** Иконка-действие. */
    public class Action(
        @DrawableRes public val iconRes: Int,
        public val status: CellRightStatus = CellRightStatus.Default,
    ) : Right()

    /** Значение с иконкой-действием. */
    public class ValueAction(
        public val value: String,
        @DrawableRes public val iconRes: Int,
    ) : Right()

    /** Значение. */
    public class Value(
        public val value: String,
        public val valueStatus: CellRightStatus = CellRightStatus.Default,
        @DrawableRes public val iconRes: Int? = null,
        public val iconStatus: CellRightStatus = CellRightStatus.Default,
    ) : Right()

    /** Многострочное значение. */
    public class MultilineValue(
        public val value: String,
        public val valueStatus: CellRightStatus = CellRightStatus.Default,
        public val subValue: String,
        public val subStatus: CellRightStatus = CellRightStatus.Default,
        @DrawableRes public val iconRes: Int? = null,
    ) : Right()

    /** Многострочное значение с динамикой. */
    public class MultilineValueDynamics(
        public val value: String,
        public val amount: Money?,
        public val percents: Double,
        @DrawableRes public val iconRes: Int? = null,
    ) : Right()

    /** Радиокнопка. */
    public class Radio(
        public val checked: Boolean,
        public val enabled: Boolean = true,
    ) : Right()

    /** Чекбокс. */
    public class Checkbox(
        public val checked: Boolean,
        public val enabled: Boolean = true,
        public val error: Boolean = false,
    ) : Right()

    /** Переключатель. */
    public class Switch(
        public val checked: Boolean,
        public val enabled: Boolean = true,
    ) : Right()
}
