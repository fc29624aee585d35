/*
 * Draws a bottom-sheet header that steps through the values of one parameter. It lays out a
 * full-width row with a back chevron, a middle title block and a forward chevron, followed by a
 * divider. HeaderSlider passes its flags and callbacks straight to the two HeaderSliderIcon calls,
 * so the caller holds the current position and decides when each direction counts as active.
 */
package ru.zensabex.ui.common.bottom_sheet.headers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.iconClickable

/**
 * Header for scrolling data through one discrete parameter
 *
 * @param [title] main title in header
 * @param [subtitle] additional info in header
 * @param [iconSubtitle] icon near the additional info
 * @param [isIconBackActive] flag to switch icon state
 * @param [isIconForwardActive] flag to switch icon state
 * @param [onBackClick] action by click at "back" icon
 * @param [onForwardClick] action by click at "forward" icon
 */

@Composable
fun HeaderSlider(
    title: String,
    subtitle: String = "",
    iconSubtitle: Int? = null,
    isIconBackActive: Boolean = true,
    isIconForwardActive: Boolean = true,
    onBackClick: () -> Unit,
    onForwardClick: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pins the two chevrons to the row's edges and leaves the middle block
        // between them, with 16 dp padding on every side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HeaderSliderIcon(
                iconId = R.drawable.ic_chevron_left_24,
                isActive = isIconBackActive,
                onIconClicked = onBackClick
            )
            // The title style is fixed here, while the subtitle and its optional icon are
            // forwarded unchanged from the caller.
            HeaderMiddleContent(
                title = title,
                titleStyle = Styles.titleBody,
                subtitle = subtitle,
                iconSubtitle = iconSubtitle
            )
            HeaderSliderIcon(
                iconId = R.drawable.ic_chevron_right_24,
                isActive = isIconForwardActive,
                onIconClicked = onForwardClick
            )
        }
        Divider(color = cc.elements.divider)
    }
}

/**
 * Renders one chevron on a circular surface-coloured background; isActive changes only the tint
 * between primary and disabled, and the click handler stays attached either way, so a press on an
 * inactive icon still calls onIconClicked.
 */
@Composable
private fun HeaderSliderIcon(
    iconId: Int,
    isActive: Boolean = true,
    onIconClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .wrapContentSize()
            .background(cc.background.surface, CircleShape)
            .iconClickable { onIconClicked.invoke() },
        contentAlignment = Alignment.TopStart
    ) {
        // Because the Box wraps its content, 4 dp of padding around the 24 dp icon gives a 32 dp
        // circle.
        Icon(
            painter = painterResource(iconId),
            modifier = Modifier
                .padding(4.dp)
                .size(24.dp),
            contentDescription = null,
            tint = if (isActive) cc.elements.primary else cc.elements.disabled
        )
    }
}
