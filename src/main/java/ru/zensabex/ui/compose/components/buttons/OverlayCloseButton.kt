/*
 * Draws a 24 dp close icon and passes the given action to iconClickable as its click handler. The
 * image has no content description, and its test tag is a fixed string, so every instance shares
 * the same tag.
 */
package ru.zensabex.ui.compose.components.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
fun OverlayCloseButton(action: () -> Unit) {
    val modifier = Modifier
        .testTag(tag = "Component_Button_BaseButton")
        .size(24.dp)
        .iconClickable(onClick = action)

    Image(
        painter = painterResource(R.drawable.ic_overlay_close_button),
        contentDescription = null,
        modifier = modifier,
    )
}
