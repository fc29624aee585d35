/*
 * Lays out a screen whose caller content scrolls vertically beneath a nav bar overlay pinned to
 * the top. The column stacks a spacer, an optional special header and the content. The header's
 * measured height and the column's scroll offset feed a derived flag that tells NavBarImpl whether
 * to show its initial or its scrolled state.
 */
package ru.zensabex.ui.compose.components.navigation

import androidx.compose.foundation.layout.Arrangement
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

@Composable
fun NavBarContainer(
    modifier: Modifier = Modifier,
    initialStateNavBar: InitialStateNavBar,
    scrollStateNavBar: ScrollStateNavBar,
    title: String = "",
    subtitle: String = "",
    iconLeft: Int? = R.drawable.ic_chevron_left_24,
    iconRight: Int? = null,
    counterIndicator: Int = 0,
    onBackClick: (() -> Unit)? = null,
    onRightIconClicked: (() -> Unit)? = null,
    specialHeader: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The Box lets the nav bar draw over the scrolling column, and statusBarsPadding keeps both
    // below the status bar.
    Box(
        modifier = modifier.statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        val scrollState = rememberScrollState()
        // Holds the header's last measured height in pixels. It starts at 0 until the first layout
        // reports a size.
        val heightSpecialHeader = remember { mutableStateOf(0) }
        // The nav bar counts as expanded once the scroll passes the special header's height
        val isExpanded = remember {
            // derivedStateOf notifies readers only when the boolean flips. For example, with a 120
            // px header, a scroll of 100 gives false and a scroll of 130 gives true.
            derivedStateOf { scrollState.value > heightSpecialHeader.value }
        }
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With a special header the spacer reserves no room for title and subtitle
            val (headerTitle, headerSubtitle) = if (specialHeader != null) "" to "" else title to subtitle
            SpaceNavBar(headerTitle, headerSubtitle)
            // onGloballyPositioned reports the size after each layout, so the threshold follows
            // any change in the header's height.
            Box(
                modifier = Modifier
                    .onGloballyPositioned { heightSpecialHeader.value = it.size.height },
                contentAlignment = Alignment.TopStart,
            ) {
                specialHeader?.invoke()
            }
            content()
        }

        // Declared after the column so it draws on top. It always receives the real title and
        // subtitle, even when the spacer got empty strings.
        NavBarImpl(
            modifier = Modifier.align(Alignment.TopCenter),
            initialState = initialStateNavBar,
            scrolledState = scrollStateNavBar,
            title = title,
            subtitle = subtitle,
            iconLeft = iconLeft,
            iconRight = iconRight,
            counterIndicator = counterIndicator,
            onLeftIconClicked = onBackClick,
            onRightIconClicked = onRightIconClicked,
            isExpanded = isExpanded.value
        )
    }
}
