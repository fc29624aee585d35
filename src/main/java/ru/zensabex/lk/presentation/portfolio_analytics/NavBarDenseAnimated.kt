/*
 * Draws a compact top bar that animates between a collapsed state and an expanded state, driven by
 * the isExpanded flag. When collapsed it is 48dp high with one large title. When expanded it is
 * 58dp high: the title shrinks, moves to the top and changes colour, the subtitle and a
 * SmallDynamicIndicator fade in, and a divider appears at the bottom. A single transition drives
 * every animated value, and all of them use the shared duration and delay constants. The icon
 * helpers extend BoxScope so they can align themselves to the start and end edges of the bar.
 */
package ru.zensabex.lk.presentation.portfolio_analytics

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.indicators.SmallDynamicIndicator
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.iconClickable

/**
 * The right icon is drawn only when both rightIcon and onRightIconClicked are non-null.
 * onRightIconClicked has no default, so callers must pass it explicitly, or pass null to hide the
 * icon.
 */
@Composable
fun NavBarDenseAnimated(
    title: String,
    subtitle: String,
    amount: Money,
    percents: Double,
    isExpanded: Boolean = false,
    @DrawableRes
    leftIcon: Int = R.drawable.ic_chevron_left_24,
    @DrawableRes
    rightIcon: Int? = R.drawable.ic_circle_plus_24,
    onLeftIconClicked: () -> Unit = {},
    onRightIconClicked: (() -> Unit)?,
) {
    // Each animate call below reads this one transition, so all values run in step and each lambda
    // maps the target state to its end value.
    val transition = updateTransition(targetState = isExpanded, label = "updateTransition")

    val containerHeight by transition.animateDp(
        transitionSpec = { tween(duration) },
        label = "containerHeight"
    ) { targetedIsExpanded -> if (targetedIsExpanded) 58.dp else 48.dp }

    val titleColor by transition.animateColor(
        transitionSpec = { tween(duration) },
        label = "titleColor"
    ) { targetedIsExpanded -> if (targetedIsExpanded) CC.text.secondary else CC.text.primary }

    // The font size is animated as a whole number of sp, so each frame's size is an integer. Any
    // fraction in the style sizes is dropped by toInt.
    val titleTextSize by transition.animateInt(
        transitionSpec = { tween(duration) },
        label = "titleTextSize"
    ) { targetedIsExpanded ->
        if (targetedIsExpanded) Styles.bodySmall.fontSize.value.toInt() else Styles.titleParagraph.fontSize.value.toInt()
    }

    // The delay is picked from the current isExpanded, not from the transition segment. When
    // expanding, the title moves at once. When collapsing, it waits 100ms, so it finishes after
    // 100 + 200 = 300ms.
    val paddingTopTitle by transition.animateDp(
        transitionSpec = { tween(duration, if (isExpanded) 0 else delay) },
        label = "paddingTopTitle"
    ) { targetedIsExpanded -> if (targetedIsExpanded) 0.dp else 13.dp }

    // This is the mirror of the title timing. When expanding, the subtitle moves 100ms late,
    // matching the delay in enterFadeIn. When collapsing, it moves at once while it fades out.
    val paddingTopSubtitle by transition.animateDp(
        transitionSpec = { tween(duration, if (isExpanded) delay else 0) },
        label = "paddingTopSubtitle"
    ) { targetedIsExpanded -> if (targetedIsExpanded) 16.dp else 0.dp }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(containerHeight)
            .background(CC.background.primary)
    ) {
        LeftImage(leftIcon, onLeftIconClicked)
        Column(
            modifier = Modifier
                .padding(horizontal = 56.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The style switches instantly, but the explicit color and fontSize override the
            // style's values, so those two still animate. Other style attributes jump immediately.
            Text(
                text = title,
                modifier = Modifier
                    .padding(top = paddingTopTitle),
                color = titleColor,
                fontSize = titleTextSize.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = if (isExpanded) Styles.bodySmall else Styles.titleParagraph
            )
        }
        // This column is centred in the Box and overlays the title column. The 56dp side padding
        // keeps text clear of the icon areas, which are 4 + 12 + 24 + 12 = 52dp wide.
        Column(
            modifier = Modifier
                .padding(horizontal = 56.dp)
                .fillMaxWidth()
                .align(alignment = Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimatedVisibility(
                visible = isExpanded,
                enter = enterFadeIn(),
                exit = exitFadeOut()
            ) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(top = paddingTopSubtitle),
                    color = CC.text.primary,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = Styles.titleParagraph
                )
            }
            AnimatedVisibility(
                visible = isExpanded,
                enter = enterFadeIn(),
                exit = exitFadeOut()
            ) {
                SmallDynamicIndicator(amount = amount, percents = percents)
            }
            AnimatedVisibility(
                visible = isExpanded,
            ) {
            }
        }
        // Both values are needed because RightImage takes non-null arguments.
        if (rightIcon != null && onRightIconClicked != null) {
            RightImage(rightIcon, onRightIconClicked)
        }
        // The divider appears and disappears instantly, with no transition.
        if (isExpanded) {
            Divider(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                color = CC.elements.divider
            )
        }
    }
}

/**
 * The first 4dp padding sits outside the clickable area. The 12dp applied after iconClickable sits
 * inside it, so the touch target is 12 + 24 + 12 = 48dp square.
 */
@Composable
private fun BoxScope.LeftImage(leftIcon: Int, onLeftIconClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(start = 4.dp)
            .iconClickable(onClick = onLeftIconClicked)
            .padding(12.dp)
            .align(Alignment.CenterStart),
    ) {
        Icon(
            iconId = leftIcon
        )
    }
}

/**
 * This mirrors LeftImage, but is anchored to the end edge with end padding.
 */
@Composable
private fun BoxScope.RightImage(rightIcon: Int, onRightIconClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(end = 4.dp)
            .iconClickable(onClick = onRightIconClicked)
            .padding(12.dp)
            .align(Alignment.CenterEnd),
    ) {
        Icon(
            iconId = rightIcon
        )
    }
}

/**
 * This private overload takes a drawable id. The inner call resolves to the material3 Icon through
 * its imageVector parameter, giving a fixed 24dp size and a secondary tint.
 */
@Composable
private fun Icon(@DrawableRes iconId: Int) {
    Icon(
        imageVector = ImageVector.vectorResource(iconId),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = CC.elements.secondary
    )
}

/**
 * Both values are in milliseconds. duration is the length of every animation here, and delay
 * staggers the title, the subtitle and the fade-in.
 */
private const val delay = 100
private const val duration = 200
/**
 * The fade-in waits delay, so the content appears after the title has started moving up.
 */
private fun enterFadeIn(): EnterTransition {
    return fadeIn(animationSpec = tween(duration, delay))
}

/**
 * The fade-out starts immediately, so the content is gone before the delayed collapse of the title
 * ends.
 */
private fun exitFadeOut(): ExitTransition {
    return fadeOut(animationSpec = tween(duration))
}
