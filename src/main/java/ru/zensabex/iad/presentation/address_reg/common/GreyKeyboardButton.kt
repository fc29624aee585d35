/*
 * Draws a full-width flat button with square corners, surface-coloured background and
 * secondary-coloured text, whose click handler is wrapped with throttled. The label is a single
 * centred line.
 */
package ru.zensabex.iad.presentation.address_reg.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.throttled

@Composable
internal fun GreyKeyboardButton(
    text: String,
    onClick: () -> Unit
) {

    // Disabled colours match the enabled ones, so the button looks the same in either state.
    val colors = ButtonDefaults.buttonColors(
        containerColor = cc.background.surface,
        contentColor = cc.text.secondary,
        disabledContainerColor = cc.background.surface,
        disabledContentColor = cc.text.secondary
    )

    Button(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick.throttled(),
        shape = RoundedCornerShape(0.dp),
        colors = colors,
        elevation = ButtonDefaults.elevatedButtonElevation(
            0.dp, 0.dp, 0.dp,
            0.dp, 0.dp
        ),
        contentPadding = PaddingValues(14.dp)
    ) {
        // A label longer than the width is cut to one line and ends with an ellipsis.
        Text(
            text = text,
            style = Styles.labelLarge,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
