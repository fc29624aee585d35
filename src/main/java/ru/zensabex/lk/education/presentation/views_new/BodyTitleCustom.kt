/*
 * Draws a full-width title row, with text on the primary background and an optional trailing icon
 * pinned to the top-right corner. BodyTitleCustom turns an optional drawable resource into an
 * Icon24 lambda and passes left alignment to BodyTitleCustomImpl, which does the layout. When an
 * icon is present, the title gets 60 dp of end padding, and the icon box writes its global
 * position into a remembered hint target.
 */
package ru.zensabex.lk.education.presentation.views_new

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun BodyTitleCustom(
    text: String,
    @DrawableRes iconRes: Int? = null,
    iconResColor: Color? = null,
) {
    // Only a non-null iconRes produces an endIcon lambda. With iconRes = null, endIcon is null,
    // the end padding becomes 0.dp and iconResColor is never used.
    BodyTitleCustomImpl(
        title = text,
        textAlign = TextAlign.Left,
        endIcon = iconRes?.let {
            { Icon24(iconRes, iconResColor) }
        },
    )
}

@Composable
private fun BodyTitleCustomImpl(
    title: String,
    textAlign: TextAlign = TextAlign.Center,
    endIcon: (@Composable () -> Unit)? = null,
) {
    // Remembered across recompositions, so the same holder receives each new position of the icon
    // after layout.
    val hintTarget = rememberHintTarget()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(CC.background.primary)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Long titles stop at three lines and end in an ellipsis. The Body_Title tag lets UI
            // tests find this text.
            Text(
                text = title,
                modifier = Modifier
                    .testTag("Body_Title")
                    .fillMaxWidth()
                    .wrapContentHeight()
                    // Reserve room for the end icon so the text does not run under it
                    .padding(end = endIcon?.let { 60.dp } ?: 0.dp),
                color = CC.text.primary,
                textAlign = textAlign,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = Styles.titleBody,
            )
        }
        if (endIcon != null) {
            // Drawn after the Column in the same Box, so the icon overlays the text's top-right
            // corner, which the text's end padding keeps clear.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.TopEnd)
                    .onGloballyPositioned { hintTarget.value = it.toTarget() },
                contentAlignment = Alignment.TopStart,
            ) {
                endIcon()
            }
        }
    }
}
