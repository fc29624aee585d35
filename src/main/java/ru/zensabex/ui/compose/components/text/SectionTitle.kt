/*
 * Draws a full-width section heading: a title of up to three lines, with an optional action icon
 * or label on its right. The public function passes its arguments unchanged to the private
 * implementation. The implementation keeps a remembered hint target, updates it from the action's
 * layout, and gives the latest value to the click callback. Which content the action shows depends
 * on the ActionIcon case passed in.
 */
package ru.zensabex.ui.compose.components.text

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.rememberHintTarget
import ru.zensabex.ui.compose.core.toTarget
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.throttled

/**
 * If an icon is given without onActionClicked, the action is drawn but disabled. If
 * onActionClicked is given without an icon, nothing clickable is drawn, so the callback is never
 * called.
 */
@Composable
public fun SectionTitle(
    text: String,
    icon: ActionIcon? = null,
    onActionClicked: ((target: Hintable.Target) -> Unit)? = null,
) {
    SectionTitleImpl(
        text = text,
        icon = icon,
        onActionClicked = onActionClicked,
    )
}

@Composable
private fun SectionTitleImpl(
    text: String,
    icon: ActionIcon?,
    onActionClicked: ((target: Hintable.Target) -> Unit)?,
) {
    // Remembered across recompositions, so the position written on each layout pass survives and a
    // later click reads the most recent one.
    val target: MutableState<Hintable.Target> = rememberHintTarget()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CC.background.primary)
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // With weight 1f the title takes all width the action box leaves free, so a long title
        // wraps and then ellipsizes after three lines instead of pushing the action out of the
        // row.
        Text(
            text = text,
            modifier = Modifier
                .testTag(tag = text)
                .weight(weight = 1f)
                .testTag(tag = "Section_Title_Impl"),
            color = CC.text.primary,
            maxLines = 3,
            style = Styles.titleBody,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
        )
        if (icon != null) {
            // With no callback the box is disabled, so taps neither show a click effect nor reach
            // the callback.
            val isClickable: Boolean = onActionClicked != null
            Box(
                modifier = Modifier
                    .testTag(tag = "section_all_button")
                    .wrapContentSize()
                    .padding(start = 24.dp)
                    // Keeps the action's on-screen position for the hint passed to the click callback
                    .onGloballyPositioned { target.value = it.toTarget() }
                    .clickable(enabled = isClickable, onClick = throttled { onActionClicked?.invoke(target.value) }),
                contentAlignment = Alignment.TopStart,
            ) {
                // A drawable is tinted and shown at a fixed 24 dp size. Raw text is shown as
                // given, and resource text is resolved first; both go through DrawText.
                when (icon) {
                    is ActionIcon.Drawable -> {
                        Image(
                            painter = painterResource(id = icon.res),
                            contentDescription = "",
                            alignment = Alignment.Center,
                            colorFilter = ColorFilter.tint(color = CC.elements.secondary),
                            modifier = Modifier.size(24.dp),
                        )
                    }

                    is ActionIcon.RawText -> DrawText(text = icon.text)
                    is ActionIcon.ResText -> DrawText(text = stringResource(id = icon.res))
                }
            }
        }
    }
}

@Composable
private fun DrawText(text: String) {
    // Shows a single line that ellipsizes in the secondary text colour, with 1 dp of top padding
    // below the row's top edge.
    Text(
        text = text,
        modifier = Modifier
            .padding(top = 1.dp),
        overflow = TextOverflow.Ellipsis,
        color = CC.text.secondary,
        maxLines = 1,
        style = Styles.bodyPrimary,
    )
}
