/*
 * Draws the material switch in the design-system colours; the thumb is the same static colour
 * whether the switch is on or off.
 */
package ru.zensabex.ui.compose.components.selection_controls

import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.zensabex.ui.compose.utils.CC
import androidx.compose.material3.Switch as MaterialSwitch

/** A switch in the design-system colours. */
@Composable
fun Switch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Only the track and border colours change with the state; colours not listed here, such as
    // the disabled thumb, keep the SwitchDefaults values.
    MaterialSwitch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = CC.static.white,
            checkedTrackColor = CC.elements.accent,
            checkedBorderColor = CC.elements.accent,
            uncheckedThumbColor = CC.static.white,
            uncheckedTrackColor = CC.elements.disabled,
            uncheckedBorderColor = CC.elements.disabled,
            disabledCheckedTrackColor = CC.elements.accentDisabled,
            disabledUncheckedTrackColor = CC.elements.disabled,
        ),
    )
}
