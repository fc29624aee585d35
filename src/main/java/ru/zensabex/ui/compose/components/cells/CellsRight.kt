/*
 * Renders the right-hand slot of a cell: RightView wraps a padded, vertically centred column and
 * picks a private composable for each Right variant, passing each the same optional
 * onRightIconClick listener. The action icon, checkbox, radio and switch each keep a hint target
 * in remembered state, refresh it from their layout coordinates after each layout pass and hand it
 * to the listener on click, so the listener gets the element's last measured position. The value
 * variants pass the listener on to the Icon16 and Icon16Height20 helpers. Three status extension
 * properties map CellRightStatus to theme colours for value text, sub-value text and icon tint.
 */
package ru.zensabex.ui.compose.components.cells

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.components.indicators.SmallDynamicIndicator
import ru.zensabex.ui.compose.components.selection_controls.Checkbox
import ru.zensabex.ui.compose.components.selection_controls.Radio
import ru.zensabex.ui.compose.components.selection_controls.Switch
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
internal fun RowScope.RightView(
    value: Right,
    onRightIconClick: ((Hintable.Target) -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .testTag("Component_Cells_Right")
            .defborder(1.dp, Color.Blue)
            .padding(8.dp)
            .align(alignment = Alignment.CenterVertically),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Eight subtypes are matched; any other Right subtype falls to else and leaves the padded
        // column empty.
        when (value) {
            is Right.Value -> RightValue(value, onRightIconClick)
            is Right.ValueAction -> RightValueAction(value, onRightIconClick)
            is Right.MultilineValue -> RightMultilineValue(value, onRightIconClick)
            is Right.MultilineValueDynamics -> RightMultilineValueDynamics(value, onRightIconClick)
            is Right.Action -> RightAction(value, onRightIconClick)
            is Right.Checkbox -> RightCheckbox(value, onRightIconClick)
            is Right.Radio -> RightRadio(value, onRightIconClick)
            is Right.Switch -> RightSwitch(value, onRightIconClick)
            else -> {}
        }
    }
}

@Composable
private fun RightAction(
    action: Right.Action,
    onRightIconClick: ((Hintable.Target) -> Unit)? = null,
) {
    // The click lambda reads target when the click happens, not at composition, so it reports the
    // position from the latest layout.
    var target by rememberHintTarget()
    // No click handling at all when there is no listener
    val callback = onRightIconClick?.let { { it(target) } }

    // The tint follows status.elementColor, for example Negative gives CC.elements.error.
    Image(
        painter = painterResource(action.iconRes),
        contentDescription = "",
        modifier = Modifier
            .size(24.dp)
            .onGloballyPositioned { target = it.toTarget() }
            .iconClickable(onClick = callback),
        colorFilter = ColorFilter.tint(action.status.elementColor),
    )
}

@Composable
private fun RightValue(
    value: Right.Value,
    onRightIconClick: ((Hintable.Target) -> Unit)? = null,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon and its 6 dp gap are drawn only when iconRes is non-null; otherwise the text
        // starts at the row's start.
        if (value.iconRes != null) {
            Icon16Height20(
                res = value.iconRes,
                iconStatus = value.iconStatus,
                onClick = onRightIconClick
            )
            Space(6.dp)
        }
        // The text colour comes from valueStatus.valueColor, for example Disabled gives
        // CC.text.secondary.
        TitleRight(
            text = value.value,
            color = value.valueStatus.valueColor
        )
    }
}

@Composable
private fun RightValueAction(
    action: Right.ValueAction,
    onRightIconClick: ((Hintable.Target) -> Unit)? = null,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No colour is passed, so TitleRight's default applies; the icon here has no null check
        // and always follows the text.
        TitleRight(
            text = action.value
        )
        Space(6.dp)
        Icon16(
            res = action.iconRes,
            onClick = onRightIconClick
        )
    }
}

@Composable
private fun ColumnScope.RightMultilineValue(
    value: Right.MultilineValue,
    onRightIconClick: ((Hintable.Target) -> Unit)? = null,
) {
    Row(
        modifier = Modifier.align(Alignment.End),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (value.iconRes != null) {
            Icon16Height20(
                res = value.iconRes,
                onClick = onRightIconClick
            )
            Space(6.dp)
        }
        // Unlike RightValue, valueColor is not used here: only Positive changes the colour, while
        // Negative and Disabled both render in CC.text.primary.
        when (value.valueStatus) {
            CellRightStatus.Positive ->
                TitleRight(value.value, color = CC.text.success)
            CellRightStatus.Default,
            CellRightStatus.Disabled,
            CellRightStatus.Negative ->
                TitleRight(value.value, color = CC.text.primary)
        }
    }
    // The main row and the sub-value are each aligned to End in the parent column, so the shorter
    // line sits against the right edge.
    Space(4.dp)
    Box(
        modifier = Modifier.align(Alignment.End),
        contentAlignment = Alignment.TopStart
    ) {
        // The sub-value colour follows subStatus, independent of valueStatus; for example, Default
        // gives CC.text.secondary here but primary for the main value.
        Label(value.subValue, value.subStatus.subValueColor)
    }
}

@Composable
private fun ColumnScope.RightMultilineValueDynamics(
    dynamics: Right.MultilineValueDynamics,
    onRightIconClick: ((Hintable.Target) -> Unit)? = null,
) {
    Row(
        modifier = Modifier.align(Alignment.End),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (dynamics.iconRes != null) {
            Icon16Height20(
                res = dynamics.iconRes,
                onClick = onRightIconClick
            )
            Space(6.dp)
        }
        // The main line here has no status, so TitleRight's default colour is used.
        TitleRight(dynamics.value)
    }
    Space(4.dp)
    Box(
        modifier = Modifier.align(Alignment.End),
        contentAlignment = Alignment.TopStart
    ) {
        // The second line shows amount and percents through the indicator instead of a text label.
        SmallDynamicIndicator(
            amount = dynamics.amount,
            percents = dynamics.percents
        )
    }
}

@Composable
private fun RightCheckbox(
    checkbox: Right.Checkbox,
    onRightIconClick: ((Hintable.Target) -> Unit)?
) {
    // Nothing here changes checked; the click only calls the listener, if any, with the last
    // measured position, so the shown state comes from the checked value in the Right.Checkbox
    // passed in.
    var hintTarget by rememberHintTarget()
    Checkbox(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .padding(start = 16.dp)
            .onGloballyPositioned { hintTarget = it.toTarget() },
        checked = checkbox.checked,
        enabled = checkbox.enabled,
        error = checkbox.error,
        onClick = { onRightIconClick?.invoke(hintTarget) },
    )
}

@Composable
private fun RightRadio(
    radio: Right.Radio,
    onRightIconClick: ((Hintable.Target) -> Unit)?
) {
    var hintTarget by rememberHintTarget()
    // Unlike the checkbox, the radio takes no error flag and carries its own test tag.
    Radio(
        modifier = Modifier
            .testTag("Component_Cells_Radio")
            .padding(vertical = 8.dp)
            .padding(start = 16.dp)
            .onGloballyPositioned { hintTarget = it.toTarget() },
        checked = radio.checked,
        enabled = radio.enabled,
        onClick = { onRightIconClick?.invoke(hintTarget) },
    )
}

@Composable
private fun RightSwitch(
    s: Right.Switch,
    onRightIconClick: ((Hintable.Target) -> Unit)?
) {
    var hintTarget by rememberHintTarget()
    // The switch reports through onCheckedChange, but the new checked value it supplies is
    // ignored; only the hint target reaches the listener. Its vertical padding is 6 dp rather than
    // 8.
    Switch(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .padding(start = 16.dp)
            .onGloballyPositioned { hintTarget = it.toTarget() },
        checked = s.checked,
        enabled = s.enabled,
        onCheckedChange = { onRightIconClick?.invoke(hintTarget) },
    )
}

/**
 * Positive maps to success, Default to primary, Negative to error and Disabled to secondary text
 * colour.
 */
private val CellRightStatus.valueColor: Color
    @Composable get() = when (this) {
        CellRightStatus.Positive -> CC.text.success
        CellRightStatus.Default -> CC.text.primary
        CellRightStatus.Negative -> CC.text.error
        CellRightStatus.Disabled -> CC.text.secondary
    }

/**
 * This differs from valueColor only for Default, which maps to secondary instead of primary.
 */
private val CellRightStatus.subValueColor: Color
    @Composable get() = when (this) {
        CellRightStatus.Positive -> CC.text.success
        CellRightStatus.Default -> CC.text.secondary
        CellRightStatus.Negative -> CC.text.error
        CellRightStatus.Disabled -> CC.text.secondary
    }

/**
 * Internal, so it is visible outside this file; here RightAction uses it for its tint. Default and
 * Disabled share the secondary element colour.
 */
internal val CellRightStatus.elementColor: Color
    @Composable get() = when (this) {
        CellRightStatus.Positive -> CC.elements.success
        CellRightStatus.Default -> CC.elements.secondary
        CellRightStatus.Negative -> CC.elements.error
        CellRightStatus.Disabled -> CC.elements.secondary
    }
