/*
 * Draws a top navigation bar: a full-width strip at least 48dp tall with a centred title and
 * optional icon buttons at its left and right edges. HistoryNavBar places both icon slots through
 * NavBarImage, which draws nothing when its icon id is null. MiddleText reserves side padding so
 * the title does not run under those icons.
 */
package ru.zensabex.lk.history.presentation.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.iconClickable

/**
 * Both icons have defaults, so callers pass null to hide a side; the click callbacks are still
 * required even for a hidden icon.
 */
@Composable
public fun HistoryNavBar(
    title: String,
    @DrawableRes iconBack: Int? = R.drawable.ic_chevron_left_24,
    onBackIconClicked: () -> Unit,
    @DrawableRes iconRight: Int? = R.drawable.ic_trash_24,
    onRightIconClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .background(
                color = CC.background.primary,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Box draws children in order, so the right icon is drawn above the title.
        NavBarImage(
            modifier = Modifier.align(Alignment.CenterStart),
            backIconId = iconBack,
            onBackIconClicked = onBackIconClicked,
        )
        MiddleText(title)
        NavBarImage(
            modifier = Modifier.align(Alignment.CenterEnd),
            backIconId = iconRight,
            onBackIconClicked = onRightIconClicked,
        )
    }
}

@Composable
private fun BoxScope.MiddleText(title: String = "") {
    // The 56dp side inset clears an icon slot, which is 4 + 12 + 24 + 12 = 52dp wide.
    Column(
        modifier = Modifier
            .padding(
                horizontal = 56.dp,
                vertical = 9.dp,
            )
            .fillMaxWidth()
            .align(Alignment.Center),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = CC.text.primary,
            textAlign = TextAlign.Center,
            style = Styles.titleParagraph,
        )
    }
}

/**
 * Shared by both sides, so the right icon also gets start padding, not end padding.
 */
@Composable
fun NavBarImage(
    modifier: Modifier,
    @DrawableRes backIconId: Int?,
    onBackIconClicked: () -> Unit,
) {
    // A null id skips the whole slot, including its click target.
    if (backIconId == null) return

    // The 4dp padding sits outside iconClickable and is not tappable; the 12dp inside it makes a
    // 48dp touch area around the 24dp icon.
    Box(
        modifier = modifier
            .wrapContentSize()
            .padding(start = 4.dp)
            .iconClickable(
                onClick = onBackIconClicked,
            )
            .padding(12.dp),
    ) {
        // The null content description gives the icon no spoken label.
        Icon(
            imageVector = ImageVector.vectorResource(id = backIconId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = CC.elements.secondary,
        )
    }
}
