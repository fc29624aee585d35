package ru.zensabex.lk.presentation.payment.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import ru.zensabex.ui.compose.components.selection_controls.Switch

/**
 * The design-system switch at a smaller size. It shows checked as given and reports a tap through
 * onClick; the caller decides the new value.
 */
@Composable
internal fun SmallSwitch(checked: Boolean, onClick: () -> Unit) {
    Switch(
        modifier = Modifier.scale(0.75f),
        checked = checked,
        onCheckedChange = { onClick() },
    )
}
