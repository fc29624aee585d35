// Stand-in for me.onebone:toolbar-compose (not served by Maven Central): a scaffold whose toolbar
// shrinks from its tallest child down to its shortest one while the body is scrolled up, and grows
// back once the body is scrolled to its top.
package me.onebone.toolbar

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalToolbarApi

enum class ScrollStrategy { ExitUntilCollapsed }

@Stable
class CollapsingToolbarState {
    internal var minHeight by mutableIntStateOf(0)
    internal var maxHeight by mutableIntStateOf(Int.MAX_VALUE)
    internal var height by mutableIntStateOf(Int.MAX_VALUE)
    private var remainder = 0f

    /** 1 when fully expanded, 0 when fully collapsed. */
    val progress: Float
        get() = if (maxHeight <= minHeight) 1f
        else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)

    internal fun updateBounds(min: Int, max: Int) {
        if (min != minHeight) minHeight = min
        if (max != maxHeight) maxHeight = max
        val clamped = height.coerceIn(min, maxOf(min, max))
        if (clamped != height) height = clamped
    }

    /** Grows (positive delta) or shrinks the toolbar; returns the part of [delta] it took. */
    fun dispatchRawDelta(delta: Float): Float {
        val wanted = height + remainder + delta
        val target = wanted.roundToInt().coerceIn(minHeight, maxOf(minHeight, maxHeight))
        val inBounds = target == wanted.roundToInt()
        val consumed = if (inBounds) delta else target - height - remainder
        remainder = if (inBounds) wanted - target else 0f
        height = target
        return consumed
    }

    suspend fun expand(duration: Int = 200) {
        if (duration <= 0) {
            height = maxHeight
            return
        }
        animate(height.toFloat(), maxHeight.toFloat(), animationSpec = tween(duration)) { value, _ ->
            height = value.roundToInt()
        }
    }
}

@Stable
class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarScaffoldState(): CollapsingToolbarScaffoldState =
    remember { CollapsingToolbarScaffoldState(CollapsingToolbarState()) }

interface CollapsingToolbarScope {
    /** Moves the element up by [ratio] of the distance the toolbar has collapsed. */
    fun Modifier.parallax(ratio: Float): Modifier
}

private class ToolbarScopeImpl(private val state: CollapsingToolbarState) : CollapsingToolbarScope {
    override fun Modifier.parallax(ratio: Float): Modifier =
        offset { IntOffset(0, -((state.maxHeight - state.height) * ratio).roundToInt()) }
}

private class ExitUntilCollapsedConnection(private val state: CollapsingToolbarState) : NestedScrollConnection {
    // Scrolling up collapses the toolbar before the body moves.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
        if (available.y < 0) Offset(0f, state.dispatchRawDelta(available.y)) else Offset.Zero

    // Scrolling down expands the toolbar only with what the body left over (it reached its top).
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        if (available.y > 0) Offset(0f, state.dispatchRawDelta(available.y)) else Offset.Zero
}

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable () -> Unit
) {
    val toolbarState = state.toolbarState
    val connection = remember(toolbarState, scrollStrategy) { ExitUntilCollapsedConnection(toolbarState) }
    val scope = remember(toolbarState) { ToolbarScopeImpl(toolbarState) }
    Layout(
        modifier = modifier.nestedScroll(connection),
        content = {
            Layout(modifier = Modifier.clipToBounds(), content = { scope.toolbar() }) { measurables, constraints ->
                val placeables = measurables.map {
                    it.measure(constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity))
                }
                toolbarState.updateBounds(
                    placeables.minOfOrNull { it.height } ?: 0,
                    placeables.maxOfOrNull { it.height } ?: 0
                )
                val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
                layout(width.coerceIn(constraints.minWidth, constraints.maxWidth), toolbarState.height) {
                    placeables.forEach { it.placeRelative(0, 0) }
                }
            }
            body()
        }
    ) { measurables, constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val toolbarPlaceable = measurables[0].measure(loose)
        val bodyMaxHeight = if (constraints.hasBoundedHeight) {
            (constraints.maxHeight - toolbarPlaceable.height).coerceAtLeast(0)
        } else Constraints.Infinity
        val bodyPlaceables = measurables.drop(1).map { it.measure(loose.copy(maxHeight = bodyMaxHeight)) }
        val width = maxOf(toolbarPlaceable.width, bodyPlaceables.maxOfOrNull { it.width } ?: 0)
            .coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = (toolbarPlaceable.height + (bodyPlaceables.maxOfOrNull { it.height } ?: 0))
            .coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            toolbarPlaceable.placeRelative(0, 0)
            bodyPlaceables.forEach { it.placeRelative(0, toolbarPlaceable.height) }
        }
    }
}
