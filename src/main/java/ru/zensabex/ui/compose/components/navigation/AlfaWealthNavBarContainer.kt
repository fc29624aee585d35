/*
 * Lays out a scrolling column with an optional header above the content, and overlays a navigation
 * bar pinned to the top below the status bar. After each layout the header's height is written to
 * state. A derived flag compares the scroll offset with that height and reaches NavBarImpl as
 * isExpanded. Title, icons, counter and click handlers pass through unchanged.
 */
package ru.zensabex.ui.compose.components.navigation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import ru.zensabex.ui.R

@Deprecated("На стадии обсуждения дизайна, возможно выделим в отдельный компонент")
@Composable
fun AlfaWealthNavBarContainer(
    modifier: Modifier = Modifier,
    initialState: InitialStateNavBar,
    scrolledState: ScrollStateNavBar,
    title: String = String.empty(),
    subtitle: String = String.empty(),
    @DrawableRes iconLeft: Int = R.drawable.ic_chevron_left_24,
    @DrawableRes iconRight: Int? = null,
    counterIndicator: Int = 0,
    onLeftIconClicked: (() -> Unit)? = null,
    onRightIconClicked: (() -> Unit)? = null,
    specialHeader: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    val scrollState = rememberScrollState()
    // Header height in pixels. It starts at 0, so before the first layout, or with no header, any
    // scroll offset above 0 sets the flag. With a 300 px header, an offset of 301 gives true and
    // 300 gives false.
    val heightSpecialHeader = remember { mutableStateOf(0) }

    // Re-evaluated when the scroll offset or the stored height changes, and read below through
    // isExpanded.value.
    val isExpanded = derivedStateOf {
        scrollState.value > heightSpecialHeader.value
    }

    Box(modifier = modifier) {
        // Only this column scrolls, so the nav bar, a sibling inside the Box, stays fixed and
        // overlaps the content.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(scrollState),
        ) {
            // This wrapper is measured even when specialHeader is null, and its height is then 0.
            Box(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    heightSpecialHeader.value = coordinates.size.height
                }
            ) {
                specialHeader?.invoke()
            }

            content()
        }

        // Placed after the Column, so it is drawn above the scrolled content.
        NavBarImpl(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding(),
            initialState = initialState,
            scrolledState = scrolledState,
            title = title,
            subtitle = subtitle,
            iconLeft = iconLeft,
            iconRight = iconRight,
            counterIndicator = counterIndicator,
            onLeftIconClicked = onLeftIconClicked,
            onRightIconClicked = onRightIconClicked,
            isExpanded = isExpanded.value
        )
    }
}
