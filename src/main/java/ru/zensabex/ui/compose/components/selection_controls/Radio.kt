/*
 * Draws a 24dp radio button as two nested circles. The outer circle takes the state colour, and
 * the inner circle takes the primary background colour; the inner circle's size shows whether the
 * button is checked.
 */
package ru.zensabex.ui.compose.components.selection_controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
fun Radio(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Disabled wins over checked, so a disabled radio gets the disabled colour in either state.
    val color = when {
        enabled && !checked -> CC.elements.secondary
        enabled && checked -> CC.elements.accent
        else -> CC.elements.disabled
    }

    // After 2dp padding the outer circle is 20dp. The inner padding leaves a 16dp hole (a 2dp
    // ring) when unchecked and a 6dp hole (a 7dp ring) when checked.
    Box(
        modifier = modifier
            .size(24.dp)
            .iconClickable(enabled, onClick)
            .padding(2.dp)
            .background(color = color, CircleShape)
            .padding(if (checked) 7.dp else 2.dp)
            .background(CC.background.primary, CircleShape)
    )
}
