/*
 * Renders a header block with an HTML-formatted title, an optional subtitle and an optional tinted
 * icon pinned to the top-right corner. Tapping the icon hands its most recently measured on-screen
 * placement, as a hint target, to the caller's callback, so the caller can anchor a hint to the
 * icon.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.getAnnotatedFromHtml

/**
 * Both strings go through getAnnotatedFromHtml before display; onActionClicked only matters when
 * iconRes is given, and a null callback makes the icon tap do nothing.
 */
@Composable
fun BodyTitleHtml(
    title: String,
    subTitle: String = "",
    iconRes: Int? = null,
    onActionClicked: ((Hintable.Target) -> Unit)? = null
) {
    // The icon's placement is remembered here and overwritten on each layout pass of the icon box,
    // so a click reads the latest position; before the first layout it holds whatever
    // rememberHintTarget starts with.
    var hintTarget by rememberHintTarget()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The 60dp end padding keeps title text clear of the icon, which is drawn over this
            // Column rather than beside it; the padding stays even when there is no icon.
            Text(
                text = getAnnotatedFromHtml(title),
                modifier = Modifier
                    .testTag("Body_Title")
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(end = 60.dp),
                color = CC.text.primary,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                style = Styles.titleBody
            )
            // An empty subtitle is skipped entirely, so its 4dp top and 8dp bottom spacing also
            // disappears.
            if (subTitle.isNotEmpty()) {
                Text(
                    text = getAnnotatedFromHtml(subTitle),
                    modifier = Modifier
                        .testTag("Body_Subtitle")
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            top = 4.dp,
                            bottom = 8.dp
                        ),
                    color = CC.text.secondary,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    style = Styles.bodySecondary
                )
            }
        }
        if (iconRes != null) {
            // Placed after the Column in the same Box and aligned TopEnd, so it overlaps the title
            // area; the position is captured from this wrapper, not from the image alone.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.TopEnd)
                    .onGloballyPositioned { hintTarget = it.toTarget() }
                    .elementClickable(onClick = {
                        onActionClicked?.invoke(
                            hintTarget
                        )
                    })
            ) {
                // Whatever colours the drawable has, it is tinted with the secondary element
                // colour and drawn at 24dp.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(CC.elements.secondary),
                )
            }
        }
    }
}
