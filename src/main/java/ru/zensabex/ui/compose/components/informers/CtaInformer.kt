/*
 * Draws a full-width card on the surface background with a rounded 12dp outline, which calls
 * onClick when tapped. Inside, an optional title and an optional close icon share the top row, the
 * message sits below, and a bottom row holds a DenseButton with an optional comment beside it.
 * isEnabled changes only the text colour of the title and message and the button's enabled flag.
 */
package ru.zensabex.ui.compose.components.informers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.buttons.DenseButton
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
fun CtaInformer(
    message: String,
    buttonText: String,
    title: String? = null,
    comment: String? = null,
    isEnabled: Boolean = true,
    onClose: (() -> Unit)? = null,
    onClick: () -> Unit,
) {
    // Shared by the title and message so both dim together when disabled; the comment text uses
    // its own fixed colour.
    val contentColor = if (isEnabled) CC.text.primary else CC.text.secondary

    // Padding is applied before clip and background, so the 16dp side and 8dp bottom margins sit
    // outside the rounded surface and outside the clickable area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(CC.background.surface)
            .elementClickable { onClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.padding(top = 12.dp, bottom = 16.dp, start = 16.dp, end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .weight(1f, false),
                        color = contentColor,
                        style = Styles.cellsTitle,
                    )
                }
                if (onClose != null) {
                    // The close icon appears only when onClose is given and has its own click
                    // handler; with a null contentDescription it has no accessibility label.
                    Icon(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(24.dp)
                            .iconClickable { onClose() },
                        painter = painterResource(R.drawable.ic_cross_24),
                        contentDescription = null,
                        tint = CC.elements.secondary,
                    )
                }
            }
            Text(
                text = message,
                color = contentColor,
                style = Styles.cellsPrimary,
            )
            Space(12.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // No click handler is passed here; the button only reflects isEnabled.
                DenseButton(
                    text = buttonText,
                    enabled = isEnabled,
                )
                // This 10dp gap is added even when no comment follows.
                Space(10.dp)
                if (comment != null) {
                    // Always drawn in the secondary text colour, whatever isEnabled is.
                    Text(
                        text = comment,
                        color = CC.text.secondary,
                        style = Styles.bodySmall,
                    )
                }
            }
        }
    }
}
