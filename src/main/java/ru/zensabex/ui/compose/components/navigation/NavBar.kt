/*
 * Draws a top navigation bar with optional left and right round icon buttons and a centered title
 * and subtitle. Changes of the expanded flag drive height, background, tint, button shadow and
 * divider color through one shared transition. The expanded height comes from an invisible copy of
 * the text block: it is measured after layout, stored in state, and the next recomposition makes
 * it the animation target. NavBar is a preset entry point that always passes the SCROLLED variant
 * to NavBarImpl.
 */
package ru.zensabex.ui.compose.components.navigation

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.indicators.CounterIndicator
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar.INITIAL
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar.SCROLLED
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar.SCROLLED_TRANSPARENT
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeState
import ru.zensabex.ui.compose.utils.dpToPx
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.compose.utils.pxToDp

/**
 * Both are in milliseconds and feed every tween below: the text fade-in waits `delay`, and every
 * animation runs for `duration`.
 */
private const val delay = 100
private const val duration = 200
/**
 * Used as the collapsed bar height and also as the minimum height of the text block.
 */
private val minHeight = 44.dp
/**
 * Both colors have zero alpha; the one matching the theme becomes the bar's "no background" and
 * "no divider" color.
 */
private val lightTransparent = Color(0x00FFFFFF)
private val darkTransparent = Color(0x00000000)

@Composable
fun NavBar(
    initialState: InitialStateNavBar = INITIAL,
    title: String = "",
    subtitle: String = "",
    iconLeftBack: Boolean = true,
    isExpanded: Boolean = false,
    @DrawableRes iconRight: Int? = null,
    counterIndicator: Int = 0,
    onBackClick: (() -> Unit)? = null,
    onRightIconClicked: (() -> Unit)? = null,
    showDivider: Boolean = true,
) {
    // A true flag gives a back chevron, false a cross; either way it only shows when onBackClick
    // is non-null.
    val iconLeft = if (iconLeftBack) R.drawable.ic_chevron_left_24 else R.drawable.ic_cross_24
    // Because scrolledState is always SCROLLED here, the default INITIAL state makes
    // isHeightExpanded true for both isExpanded values, so the title stays visible. Only the
    // colors change with isExpanded.
    NavBarImpl(
        initialState = initialState,
        scrolledState = SCROLLED,
        title = title,
        subtitle = subtitle,
        iconLeft = iconLeft,
        isExpanded = isExpanded,
        iconRight = iconRight,
        counterIndicator = counterIndicator,
        onLeftIconClicked = onBackClick,
        onRightIconClicked = onRightIconClicked,
        showDivider = showDivider,
    )
}

/**
 * Lays out the bar, animates it between the collapsed and expanded looks, and owns the measured
 * text height that sizes the expanded bar.
 */
@Composable
fun NavBarImpl(
    modifier: Modifier = Modifier,
    initialState: InitialStateNavBar,
    scrolledState: ScrollStateNavBar,
    title: String = "",
    subtitle: String = "",
    @DrawableRes iconLeft: Int? = null,
    @DrawableRes iconRight: Int? = null,
    counterIndicator: Int = 0,
    onLeftIconClicked: (() -> Unit)? = null,
    onRightIconClicked: (() -> Unit)? = null,
    isExpanded: Boolean = false,
    showDivider: Boolean = true,
) {
    // Example: INITIAL with isExpanded false gives true from the first clause. A non-INITIAL state
    // with SCROLLED_TRANSPARENT gives false for both values of isExpanded, so the bar stays at
    // minHeight with no text.
    val isHeightExpanded = (initialState == INITIAL && !isExpanded) || (scrolledState == SCROLLED && isExpanded)
    val context = LocalContext.current
    // The theme is checked once and the result is kept across recompositions.
    val transparent =
        remember { if (ThemeState.isDark(context)) darkTransparent else lightTransparent }
    // All four animations below share this transition on isExpanded, so they start together and
    // run for the same 200 ms.
    val transition = updateTransition(targetState = isExpanded, label = "updateTransition")
    // Holds pixels, not dp. It starts at minHeight until the hidden copy reports its real size.
    var heightText by remember { mutableStateOf(minHeight.dpToPx()) }

    // The target reads isHeightExpanded and heightText instead of the transition state `it`. A new
    // measurement therefore changes the target even when isExpanded stays the same.
    val height by transition.animateDp(transitionSpec = { tween(duration) }, label = "updateHeight") {
        if (isHeightExpanded) {
            heightText.pxToDp()
        } else {
            minHeight
        }
    }

    val backgroundColor by transition.animateColor(
        transitionSpec = { tween(duration) },
        label = "updateBackgroundColor",
    ) {
        // The opaque background appears only when expanded in the SCROLLED variant; every other
        // case animates to the transparent color.
        if (it && scrolledState == SCROLLED) CC.background.primary else transparent
    }

    val tintColor by transition.animateColor(
        transitionSpec = { tween(duration) },
        label = "updateTintColor",
    ) {
        if (it && scrolledState == SCROLLED) CC.elements.secondary else CC.elements.primary
    }

    val buttonElevation by transition.animateDp(
        transitionSpec = { tween(duration) },
        label = "updateButtonElevation",
    ) {
        // The shadow appears only in the SCROLLED_TRANSPARENT variant, where the bar background
        // stays transparent behind the buttons.
        if (it && scrolledState == SCROLLED_TRANSPARENT) 10.dp else 0.dp
    }

    val dividerColor by transition.animateColor(
        transitionSpec = { tween(duration) },
        label = "updateButtonElevation",
    ) {
        if (it && scrolledState == SCROLLED) CC.elements.divider else transparent
    }

    // Box stacks its children, so the hidden measuring copy sits over the column instead of adding
    // to its height.
    Box {
        Column {
            // NavBar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .drawBehind { drawRect(backgroundColor) }
                    .padding(horizontal = 12.dp)
                    .then(modifier)
                    .height(height),
            ) {
                // A button is drawn only when both the drawable and the click handler are
                // non-null; otherwise that side is left empty.
                iconLeft?.let { drawable ->
                    if (onLeftIconClicked != null) {
                        Box(
                            modifier = Modifier
                                .testTag("Navbar_Card")
                                .padding(end = 8.dp)
                                .padding(vertical = 4.dp)
                                .align(Alignment.CenterStart),
                        ) {
                            NavBarIcon(
                                iconId = drawable,
                                tint = tintColor,
                                elevation = buttonElevation,
                                onIconClicked = onLeftIconClicked,
                            )
                        }
                    }
                }

                iconRight?.let { drawable ->
                    if (onRightIconClicked != null) {
                        Box(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .padding(vertical = 4.dp)
                                .align(Alignment.CenterEnd),
                        ) {
                            NavBarIcon(
                                iconId = drawable,
                                tint = tintColor,
                                elevation = buttonElevation,
                                onIconClicked = onRightIconClicked,
                            )

                            // Zero or negative counts draw no badge. The badge aligns to the
                            // top-end of the box that wraps the right button.
                            if (counterIndicator > 0) {
                                CounterIndicator(
                                    modifier = Modifier.align(Alignment.TopEnd),
                                    count = counterIndicator,
                                )
                            }
                        }
                    }
                }

                Column(modifier = Modifier.align(Alignment.Center)) {
                    // Visibility follows isHeightExpanded directly, not the transition. On enter,
                    // the fade waits 100 ms while the vertical expansion starts at once, so text
                    // appears after the bar starts growing.
                    AnimatedVisibility(
                        visible = isHeightExpanded,
                        enter = fadeIn(tween(duration, delay)) + expandVertically(tween(duration)),
                        exit = fadeOut(tween(duration)) + shrinkVertically(tween(duration)),
                    ) {
                        TextBlock(title, subtitle)
                    }
                }
            }

            // Divider
            if (showDivider) {
                // Its color animates to transparent when not expanded, so the divider keeps its
                // space even when it cannot be seen.
                Divider(color = dividerColor)
            }
        }

        // Invisible copy of the text block, measured to get the expanded height; inside the bar's
        // padding, so it wraps as the shown block does
        Box(modifier = Modifier.padding(horizontal = 12.dp).onGloballyPositioned {
            // Stores the measured pixel height of the hidden copy. Writing this state recomposes
            // NavBarImpl, which moves the height target to the new value.
            heightText = it.size.height.toFloat()
        }) {
            SpaceNavBar(title, subtitle)
        }
    }
}

@Composable
private fun TextBlock(
    title: String = "", subtitle: String = "",
) {
    // Blank strings, including whitespace-only ones, count as absent and take up no space.
    val isTitle = title.isNotBlank()
    val isSubtitle = subtitle.isNotBlank()

    // Each side has 52 dp of padding, wider than an icon slot (a 32 dp card, 24 dp icon plus 4 dp
    // each side, then an 8 dp gap). Centered text therefore stays clear of the buttons. The
    // vertical padding and minHeight keep even an empty block at 44 dp or more.
    Column(
        modifier = Modifier
            .heightIn(min = minHeight)
            .fillMaxWidth()
            .padding(horizontal = 52.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        if (isTitle) {
            Text(
                text = title,
                modifier = Modifier.testTag("Nav_Bar_Title"),
                color = CC.text.primary,
                textAlign = TextAlign.Center,
                style = Styles.cellsTitle,
            )
        }

        // The 2 dp gap is added only when both lines are present.
        if (isTitle && isSubtitle) {
            Space(2.dp)
        }

        // The subtitle is capped at one line while the title may wrap. This is why the expanded
        // height is measured instead of fixed.
        if (isSubtitle) {
            Text(
                text = subtitle,
                modifier = Modifier.testTag("Nav_Bar_Subtitle"),
                color = CC.text.secondary,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = Styles.cellsComment,
            )
        }
    }

}

@Composable
fun SpaceNavBar(title: String = "", subtitle: String = "") {
    // Alpha zero keeps the block in layout with its full measured size but draws nothing. It gives
    // the same height the visible TextBlock would have.
    Box(
        modifier = Modifier.alpha(0f),
    ) {
        TextBlock(title, subtitle)
    }
}

@Composable
private fun NavBarIcon(
    @DrawableRes iconId: Int,
    tint: Color,
    elevation: Dp = 0.dp,
    onIconClicked: (() -> Unit)?,
) {
    // The round card takes its fill from CC.overlay.glass. Its elevation follows the animated
    // buttonElevation, so the shadow fades in and out with the transition.
    Card(
        modifier = Modifier
            .testTag("Back_Btn")
            .wrapContentSize()
            .iconClickable(onClick = onIconClicked),
        shape = CircleShape,
        colors = CardDefaults.cardColors(containerColor = CC.overlay.glass),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
    ) {
        Icon(
            modifier = Modifier
                .padding(4.dp)
                .size(24.dp),
            painter = painterResource(iconId),
            contentDescription = null,
            tint = tint,
        )
    }
}
