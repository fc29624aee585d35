/*
 * Draws a full-width header whose only content is a round badge in the top-right corner holding a
 * close icon. Tapping the icon calls the onClick lambda supplied by the caller.
 */
package ru.zensabex.lk.presentation.stories.single.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
fun StoryTopHeader(onClick: () -> Unit) {
    // The box fills the width but wraps its height, so the header is 32dp of badge plus 16dp of
    // padding above and below, 64dp in all.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dp)
    ) {
        // The 32dp corner radius is at least half of the 32dp side, so the badge background draws
        // as a full circle.
        Box(
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.TopEnd)
                .background(CC.background.surface, RoundedCornerShape(32.dp))
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(20.dp)
                    .iconClickable(onClick = onClick),
                tint = CC.elements.secondary
            )

        }

    }
}
