/*
 * Draws a section heading with an optional subtitle and an optional trailing action, which is
 * either an icon or a short text. The public overloads only choose defaults and route to one of
 * two private layouts: BodyTitleImpl overlays the action in the top-end corner of a full-width
 * box, while BodyTitleMiddleIconImpl centres the title and a 24dp icon together in a row. Both
 * layouts record where the action was placed into a remembered hint target. On click, they pass
 * the latest recorded value to onActionClicked, so the callback learns where the action sits on
 * screen. The subtitle is drawn only when its string is non-empty.
 */
package ru.zensabex.ui.compose.components.text

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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

/**
 * This overload draws a heading with no action, so there is no end padding and no clickable area;
 * the text is centred by default.
 */
@Composable
fun BodyTitle(
    text: String,
    subTitle: String = "",
    textAlign: TextAlign = TextAlign.Center,
) {
    BodyTitleImpl(text = text, subTitle = subTitle, textAlign = textAlign)
}

@Composable
fun BodyTitle(
    text: String,
    subTitle: String = "",
    iconRes: Int,
    textAlign: TextAlign = TextAlign.Start,
    onActionClicked: (Hintable.Target) -> Unit,
) {
    // Centre alignment switches to the middle-icon layout, where the icon follows the title
    // directly. Any other alignment, including the default Start, pins the icon to the top-end
    // corner.
    when (textAlign) {
        TextAlign.Center -> BodyTitleMiddleIconImpl(
            text = text,
            subTitle = subTitle,
            textAlign = textAlign,
            endIcon = {
                Icon24(iconRes)
            },
            onActionClicked = onActionClicked
        )
        else -> BodyTitleImpl(
            text = text,
            subTitle = subTitle,
            textAlign = textAlign,
            endIcon = {
                Icon24(iconRes)
            },
            onActionClicked = onActionClicked
        )
    }
}

/**
 * The action here is a single line of text rather than an icon, and the alignment is always Start.
 * The 1dp top padding shifts the text down slightly next to the title.
 */
@Composable
fun BodyTitle(
    text: String,
    subTitle: String = "",
    actionText: String,
    onActionClicked: ((hintTarget: Hintable.Target) -> Unit),
) {
    BodyTitleImpl(
        text = text,
        subTitle = subTitle,
        textAlign = TextAlign.Start,
        endIcon = {
            Text(
                modifier = Modifier.padding(top = 1.dp),
                text = actionText,
                color = CC.text.secondary,
                maxLines = 1,
                style = Styles.bodyPrimary
            )
        },
        onActionClicked = onActionClicked,
    )
}

/**
 * This is the only overload that exposes colours, background and line limits. It never shows an
 * action, because both endIcon and onActionClicked are passed as null.
 */
@Composable
fun BodyTitleTricky(
    title: String,
    titleColor: Color = CC.text.primary,
    subtitle: String = "",
    subtitleColor: Color = CC.text.secondary,
    textAlign: TextAlign = TextAlign.Start,
    bgColor: Color = CC.background.primary,
    maxTitleLines: Int = 3,
    maxSubTitleLines: Int = 5,
) {
    BodyTitleImpl(
        text = title,
        titleColor = titleColor,
        subTitle = subtitle,
        subtitleColor = subtitleColor,
        textAlign = textAlign,
        bgColor = bgColor,
        maxTitleLines = maxTitleLines,
        maxSubTitleLines = maxSubTitleLines,
        onActionClicked = null,
        endIcon = null
    )
}

@Composable
private fun BodyTitleImpl(
    text: String,
    subTitle: String = "",
    textAlign: TextAlign = TextAlign.Center,
    endIcon: @Composable (() -> Unit)? = null,
    titleColor: Color = CC.text.primary,
    subtitleColor: Color = CC.text.secondary,
    bgColor: Color = CC.background.primary,
    maxTitleLines: Int = 3,
    maxSubTitleLines: Int = 5,
    onActionClicked: ((hintTarget: Hintable.Target) -> Unit)? = null,
) {
    // The positioning callback below writes this holder on every layout pass, and the click lambda
    // reads it at click time. The callback therefore gets the most recent position, not the one
    // from the first composition.
    val hintTarget = rememberHintTarget()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(bgColor)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // This is a fixed 60dp reserve so the title does not run under the corner action; it does
        // not change with the action's actual width.
        val endPadding = if (endIcon != null) 60.dp else 0.dp
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .testTag("Body_Title")
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(end = endPadding),
                color = titleColor,
                textAlign = textAlign,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxTitleLines,
                style = Styles.titleBody
            )

            //Если передан subTitle - тоже его рисуем
            if (subTitle.isNotEmpty()) {
                Subtitle(
                    subTitle = subTitle,
                    textAlign = textAlign,
                    subtitleColor = subtitleColor,
                    maxSubTitleLines = maxSubTitleLines
                )
            }
        }

        // The action box is a later child of the outer Box, so it is drawn on top of the column
        // and aligned to its top-end corner.
        if (endIcon != null) {
            // The click lambda is remembered with hintTarget and the callback as keys, so it is
            // rebuilt only when one of them changes. When onActionClicked is null, null is passed
            // to elementClickable as the click handler.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.TopEnd)
                    .onGloballyPositioned { hintTarget.value = it.toTarget() }
                    .elementClickable(
                        onClick = onActionClicked?.let { remember(hintTarget, it) { { it(hintTarget.value) } } }
                    )
            ) {
                endIcon()
            }
        }
    }
}

@Composable
private fun BodyTitleMiddleIconImpl(
    text: String,
    subTitle: String = "",
    textAlign: TextAlign = TextAlign.Center,
    endIcon: @Composable (() -> Unit),
    onActionClicked: ((hintTarget: Hintable.Target) -> Unit),
) {
    // This holder works the same way as in BodyTitleImpl: the icon's layout writes it, and each
    // click reads its current value.
    val hintTarget = rememberHintTarget()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(CC.background.primary)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // The row wraps its content and is centred horizontally. The title colour and its
        // three-line limit are fixed here, unlike in BodyTitleImpl.
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .testTag("Body_Title")
                    .wrapContentSize()
                    .padding(end = 8.dp),
                color = CC.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = Styles.titleBody
            )

            // The icon area is exactly 24dp square and sits 8dp after the title text, which comes
            // from the title's end padding.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .onGloballyPositioned { hintTarget.value = it.toTarget() }
                    .elementClickable(onClick = remember(hintTarget, onActionClicked) { { onActionClicked(hintTarget.value) } })
            ) {
                endIcon()
            }
        }

        //Если передан subTitle - тоже его рисуем
        if (subTitle.isNotEmpty()) {
            // Only the text and alignment are passed here, so the subtitle colour and line limit
            // fall back to Subtitle's defaults.
            Subtitle(subTitle, textAlign)
        }
    }
}

@Composable
private fun Subtitle(
    subTitle: String,
    textAlign: TextAlign = TextAlign.Center,
    subtitleColor: Color = CC.text.secondary,
    maxSubTitleLines: Int = 5,
) {
    // The extra 8dp of bottom padding applies only when a subtitle is shown, so a heading without
    // one ends right after the title.
    Text(
        text = subTitle,
        modifier = Modifier
            .testTag("Body_Subtitle")
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 4.dp, bottom = 8.dp),
        color = subtitleColor,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxSubTitleLines,
        style = Styles.bodySecondary
    )
}

@Composable
private fun Icon24(iconRes: Int) {
    // The tint replaces the drawable's own colours while keeping its alpha, so every icon takes a
    // single colour from CC.elements.secondary.
    Image(
        painter = painterResource(iconRes),
        contentDescription = "",
        modifier = Modifier
            .size(24.dp),
        colorFilter = ColorFilter.tint(CC.elements.secondary)
    )
}
