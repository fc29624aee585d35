/*
 * Draws a row of two equally wide buttons, one to call and one to write a message, each passing
 * its click to the lambda the caller supplies. The row sits inside the light theme, so the buttons
 * keep that look whatever theme surrounds them.
 */
package ru.zensabex.lk.support.presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.support.R
import ru.zensabex.ui.compose.components.buttons.SurfaceButton
import ru.zensabex.ui.compose.utils.ThemeLight

@Composable
fun TwoButtons(
    onCallClicked: () -> Unit,
    onMessageClicked: () -> Unit
) {
    ThemeLight {
        // Padding is 16dp on the left, right and bottom, with none on top, and the buttons sit 8dp
        // apart.
        Row(
            Modifier
                .padding(16.dp, 0.dp, 16.dp, 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons have weight 1f, so each takes half of the width left after the gap.
            SurfaceButton(
                Modifier.weight(1f),
                text = stringResource(R.string.support_base_call),
                onClick = onCallClicked,
                icon = R.drawable.ic_call_24
            )
            SurfaceButton(
                Modifier.weight(1f),
                text = stringResource(R.string.support_base_write),
                onClick = onMessageClicked,
                icon = R.drawable.ic_communication_chat_24
            )
        }
    }
}
