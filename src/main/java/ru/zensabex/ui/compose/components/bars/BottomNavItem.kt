/*
 * Builds bottom navigation items in Compose: an icon in a 40dp box with an optional badge, and a
 * label under it coloured by an animated selected or unselected colour. BottomNavItem forwards to
 * a private version that tints a static drawable with that colour, while AnimatedBottomNavItem
 * plays an animated vector driven by isSelected and leaves the icon untinted. Both use the same
 * private BoxScope helpers, which align the image, dot and counter inside the enclosing box. A Dot
 * badge shows the hotspot, a Counter with a positive count shows the counter, and null or any
 * other badge shows neither.
 */
package ru.zensabex.ui.compose.components.bars

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.components.display_elements.BadgeType
import ru.zensabex.ui.compose.components.indicators.CounterIndicator
import ru.zensabex.ui.compose.components.indicators.HotspotIndicator
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun BottomNavItem(
    text: String,
    @DrawableRes activeIconRes: Int,
    isSelected: Boolean,
    badge: BadgeType? = null,
    onClick: () -> Unit = {}
) = BottomNavItemImpl(
    text = text,
    activeIconRes = activeIconRes,
    isSelected = isSelected,
    badge = badge,
    onClick = onClick
)

@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
fun AnimatedBottomNavItem(
    modifier: Modifier,
    text: String,
    @DrawableRes activeIcon: Int,
    @DrawableRes nonActiveIcon: Int,
    isSelected: Boolean,
    badge: BadgeType? = null,
    onClick: () -> Unit = {}
) {
    // Fades over 300 ms between accent and secondary each time isSelected flips; here only the
    // label uses it, since the icon keeps the vector's own colours.
    val color by animateColorAsState(
        targetValue = if (isSelected) CC.elements.accent else CC.elements.secondary,
        animationSpec = tween(300)
    )
    val image = AnimatedImageVector.animatedVectorResource(nonActiveIcon)
    // With isSelected as the end flag, the painter runs the vector animation forward to its end
    // state on selection and back to its start on deselection.
    val painter = rememberAnimatedVectorPainter(image, isSelected)
    Column(
        modifier = modifier.iconClickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The outer unsized Box wraps the padded icon box, so the counter aligns to the top end
        // including the padding, while the hotspot aligns within the inner 40dp box.
        Box {
            Box(modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp).size(40.dp)) {
                DrawImage(painter = painter)
                DrawHotspot(draw = badge is BadgeType.Dot)
            }
            // The safe cast gives null for a Dot, for null and for any other badge type, so
            // DrawCounter then draws nothing.
            DrawCounter(counter = badge as? BadgeType.Counter)
        }
        Text(
            modifier = Modifier.testTag("nav_menu_title"),
            text = text,
            color = color,
            style = Styles.labelXSmall
        )
    }
}

@Composable
private fun BottomNavItemImpl(
    text: String,
    @DrawableRes activeIconRes: Int,
    isSelected: Boolean,
    badge: BadgeType? = null,
    onClick: () -> Unit = {}
) {
    val color by animateColorAsState(
        targetValue = if (isSelected) CC.elements.accent else CC.elements.secondary,
        animationSpec = tween(300)
    )
    Column(
        modifier = Modifier.iconClickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            Box(modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp).size(40.dp)) {
                // Tinting the drawable with the animated colour makes the icon fade together with
                // the label.
                DrawImage(
                    painter = painterResource(id = activeIconRes),
                    colorFilter = color
                )
                DrawHotspot(draw = badge is BadgeType.Dot)
            }
            DrawCounter(counter = badge as? BadgeType.Counter)
        }
        Text(
            modifier = Modifier.testTag("nav_menu_title"),
            text = text,
            color = color,
            style = Styles.labelXSmall
        )
    }
}

@Composable
private fun BoxScope.DrawImage(painter: Painter, colorFilter: Color? = null) {
    Image(
        modifier = Modifier.testTag("nav_menu_image").align(Alignment.TopCenter),
        painter = painter,
        contentDescription = "",
        colorFilter = if (colorFilter == null) null else ColorFilter.tint(colorFilter)
    )
}

@Composable
private fun BoxScope.DrawHotspot(draw: Boolean) {
    if (draw) HotspotIndicator(Modifier.align(Alignment.TopEnd), false)
}

@Composable
private fun BoxScope.DrawCounter(counter: BadgeType.Counter?) {
    // Hides the counter for a missing badge or a non-positive count: a count of 0 draws nothing,
    // and a count of 3 draws the indicator.
    if (counter == null || counter.count <= 0) return

    CounterIndicator(
        modifier = Modifier.testTag("nav_menu_hotspot").align(Alignment.TopEnd),
        count = counter.count
    )
}
