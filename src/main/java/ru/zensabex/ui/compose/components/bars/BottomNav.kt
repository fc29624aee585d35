/*
 * Draws a full-width horizontal bottom bar from a list of NavState entries and highlights the
 * entry whose type equals the selected NavigationState. Each entry goes through
 * ComputeBottomNavItem. That function hides invisible entries and picks an animated or a static
 * item depending on whether an inactive icon is set. A tap reports the entry's type.
 */
package ru.zensabex.ui.compose.components.bars

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.components.display_elements.BadgeType
import ru.zensabex.ui.compose.utils.CC

@Composable
fun BottomNav(
    items: List<NavState>,
    selected: NavigationState,
    spaceAround: Boolean = false,
    onClick: (NavigationState) -> Unit = {},
) {
    // When spaceAround is false, SpaceBetween pins the first and last items to the padded edges.
    // When it is true, each item gets equal space on both sides.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(CC.background.primary)
            .padding(start = 10.dp, top = 6.dp, end = 10.dp, bottom = 0.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement =
            if (spaceAround) Arrangement.SpaceAround
            else Arrangement.SpaceBetween,
    ) {
        // Selection compares types, so two entries with the same type would both show as selected.
        // Each click lambda captures its own entry's type.
        items.forEach { state ->
            ComputeBottomNavItem(
                state = state,
                isSelected = selected == state.type,
                onClick = { onClick(state.type) }
            )
        }
    }
}

@Composable
private fun ComputeBottomNavItem(
    state: NavState,
    isSelected: Boolean,
    onClick: () -> Unit = {}
) {
    // Hidden entries draw nothing, so the Row spaces only the visible ones.
    if (!state.isVisible) return

    // Items with a separate inactive icon get the animated variant
    if (state.bgNonActive != null) {
        AnimatedBottomNavItem(
            modifier = Modifier.testTag("animated_bottom_nav_item"),
            text = state.title,
            activeIcon = state.bgActive,
            nonActiveIcon = state.bgNonActive,
            isSelected = isSelected,
            badge = BadgeType.Counter(state.count),
            onClick = onClick,
        )
    } else {
        BottomNavItem(
            text = state.title,
            activeIconRes = state.bgActive,
            isSelected = isSelected,
            badge = BadgeType.Counter(state.count),
            onClick = onClick,
        )
    }
}
