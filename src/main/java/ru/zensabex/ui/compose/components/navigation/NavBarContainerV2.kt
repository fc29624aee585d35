/*
 * Builds a vertically scrolling column whose first child is an optional special header, with
 * NavBarImpl laid over its top inside the system bar padding. The header's measured height is kept
 * in state and compared with the scroll position to decide whether the bar is expanded. The same
 * two values drive a black overlay and a downward offset on the header. The expanded flag goes to
 * NavBarImpl and to the optional listener.
 */
package ru.zensabex.ui.compose.components.navigation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import ru.zensabex.ui.R
import kotlin.math.absoluteValue
import kotlin.math.min

@Composable
fun NavBarContainerV2(
    modifier: Modifier = Modifier,
    initialState: InitialStateNavBar,
    scrolledState: ScrollStateNavBar,
    title: String = "",
    subtitle: String = "",
    @DrawableRes iconLeft: Int = R.drawable.ic_chevron_left_24,
    @DrawableRes iconRight: Int? = null,
    counterIndicator: Int = 0,
    onLeftIconClicked: (() -> Unit)? = null,
    onRightIconClicked: (() -> Unit)? = null,
    specialHeader: (@Composable () -> Unit)? = null,
    isExpandedListener: ((Boolean) -> Unit)? = null,
    enableScroll: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    val columnState = rememberScrollState()
    // Stays 0 until the header box is laid out; with no specialHeader the box measures 0 high, so
    // any scroll above 0 counts as expanded.
    val heightSpecialHeader = remember { mutableStateOf(0) }
    // derivedStateOf recomposes only when the boolean flips, not on every scrolled pixel; with a
    // 200 px header, scroll 200 gives false and 201 gives true.
    val isExpanded by remember {
        derivedStateOf { columnState.value > heightSpecialHeader.value }
    }

    // Runs on every recomposition of this function, so the listener can receive the same value
    // several times in a row.
    isExpandedListener?.invoke(isExpanded)

    // Dimming overlay colour and vertical offset of the special header, driven by the scroll position
    val headerRenderParams = remember {
        derivedStateOf {
            // The header's offset in pixels, clamped to its height.
            // With a 200 px header and 50 px of scroll, it is 50 and the factor is 0.25, reaching
            // full black at 200 px.
            val headerOffset = min(columnState.value, heightSpecialHeader.value)
            // Avoids dividing by zero before the header is measured or when it has no height.
            val factor = if (heightSpecialHeader.value != 0) {
                (headerOffset.toFloat() / heightSpecialHeader.value).absoluteValue
            } else {
                0f
            }
            // The factor becomes the overlay's alpha, and the clamped offset is used as the
            // header's vertical shift.
            Pair(Color.Black.copy(factor), headerOffset)
        }
    }

    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(columnState, enableScroll)
        ) {
            Box(
                modifier = Modifier
                    .onGloballyPositioned {
                        // Runs on each layout pass, and the new height feeds both derived states
                        // above.
                        heightSpecialHeader.value = it.size.height
                    }
                    .drawWithContent {
                        drawContent()
                        // The rect is drawn after the content, so it covers the header with the
                        // current dimming colour.
                        drawRect(color = headerRenderParams.value.first)
                    }
                    .offset {
                        // The offset moves the header down by as much as the column scrolls up, so
                        // it holds still on screen while later content scrolls over it.
                        IntOffset(
                            x = 0,
                            y = headerRenderParams.value.second,
                        )
                    }
            ) {
                specialHeader?.invoke()
            }
            content.invoke(this)
        }

        // Declared after the Column inside the Box, so it is drawn on top of the scrolling
        // content.
        NavBarImpl(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .systemBarsPadding(),
            initialState = initialState,
            scrolledState = scrolledState,
            title = title,
            subtitle = subtitle,
            iconLeft = iconLeft,
            iconRight = iconRight,
            counterIndicator = counterIndicator,
            onLeftIconClicked = onLeftIconClicked,
            onRightIconClicked = onRightIconClicked,
            isExpanded = isExpanded,
        )
    }
}
