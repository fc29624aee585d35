/*
 * Turns a downward drag past the top of scrolling content into a refresh. pullRefresh feeds
 * nested-scroll deltas into a PullRefreshState, which keeps the pulled distance and decides on
 * release whether to call onRefresh. PullRefreshIndicator draws a spinner at the state's position.
 * rememberPullRefreshState creates the state and copies the caller's refreshing flag into it after
 * each composition; while that flag is set, pulls are ignored and the indicator holds at the
 * threshold.
 */
package ru.zensabex.ui.compose.components.pull_refresh

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC

/**
 * Converted to px per density in rememberPullRefreshState; since position is half the pull, the
 * finger must travel twice this distance.
 */
private val RefreshThreshold = 80.dp
private val IndicatorSize = 40.dp

/**
 * State of a pull to refresh: how far the content was pulled down. A release past the threshold
 * calls onRefresh; while refreshing the indicator stays at the threshold.
 */
class PullRefreshState internal constructor(
    private val onRefreshState: () -> Unit,
    private val threshold: Float,
) {
    /**
     * Written from the caller's flag after each composition; this class never sets it itself.
     */
    internal var refreshing by mutableStateOf(false)
    private var distancePulled by mutableFloatStateOf(0f)

    /** How far the indicator is shown, in px: half the pull, or the threshold while refreshing. */
    val position: Float get() = if (refreshing) threshold else (distancePulled * 0.5f).coerceAtMost(threshold * 2)

    /** The pull as a share of the threshold: 1 means a release refreshes. */
    val progress: Float get() = position / threshold

    internal fun onPull(pullDelta: Float): Float {
        if (refreshing) return 0f
        // Clamped at zero. With 30 px pulled and a delta of -50, the distance becomes 0 and -30 is
        // returned, leaving -20 for the content to scroll.
        val newDistance = (distancePulled + pullDelta).coerceAtLeast(0f)
        val consumed = newDistance - distancePulled
        distancePulled = newDistance
        return consumed
    }

    internal fun onRelease(): Float {
        val pulled = distancePulled
        // With a 160 px threshold, a 320 px pull gives position 160, so the release refreshes; a
        // state that is already refreshing never calls onRefresh again. The pull is cleared either
        // way.
        if (!refreshing && position >= threshold) onRefreshState()
        distancePulled = 0f
        return if (pulled == 0f) 0f else pulled
    }

    private fun mutableStateOf(value: Boolean) = androidx.compose.runtime.mutableStateOf(value)
}

@Composable
fun rememberPullRefreshState(refreshing: Boolean, onRefresh: () -> Unit): PullRefreshState {
    val onRefreshState = rememberUpdatedState(onRefresh)
    val threshold = with(LocalDensity.current) { RefreshThreshold.toPx() }
    // Keyed on the threshold, so a density change builds a new state and drops any pull; the
    // lambda reads the updated onRefresh, so a new callback does not recreate the state.
    val state = remember(threshold) { PullRefreshState({ onRefreshState.value() }, threshold) }
    SideEffect { state.refreshing = refreshing }
    return state
}

/** Feeds the vertical overscroll at the top of the content into [state]. */
fun Modifier.pullRefresh(state: PullRefreshState, enabled: Boolean = true): Modifier =
    nestedScroll(object : NestedScrollConnection {
        // With nothing pulled, onPull returns 0 here and the whole upward delta passes on to the
        // child.
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = when {
            !enabled -> Offset.Zero
            // Scrolling up first takes back the pull.
            source == NestedScrollSource.Drag && available.y < 0 -> Offset(0f, state.onPull(available.y))
            else -> Offset.Zero
        }

        // Only what the child could not use arrives here, so a positive leftover means the content
        // is at its top and is being dragged further down.
        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset = when {
            !enabled -> Offset.Zero
            source == NestedScrollSource.Drag && available.y > 0 -> Offset(0f, state.onPull(available.y))
            else -> Offset.Zero
        }

        // Every fling ends the pull, and with nothing pulled the release changes nothing;
        // Velocity.Zero leaves the whole fling to the content.
        override suspend fun onPreFling(available: Velocity): Velocity {
            state.onRelease()
            return Velocity.Zero
        }
    })

/** The spinner that follows the pull and spins while [refreshing]. */
@Composable
fun PullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
) {
    val visible = refreshing || state.position > 0f
    Box(
        modifier = modifier
            .size(IndicatorSize)
            .graphicsLayer {
                // Shifts the circle up by its own height: at position 0 it sits just above its
                // slot, and at a position equal to its height it sits in the slot.
                translationY = state.position - size.height
                alpha = if (visible) 1f else 0f
            }
            .background(CC.background.primary, CircleShape)
            .padding(8.dp),
    ) {
        if (refreshing) {
            CircularProgressIndicator(color = CC.elements.accent, strokeWidth = 2.dp)
        } else {
            CircularProgressIndicator(
                progress = { state.progress.coerceIn(0f, 1f) },
                color = CC.elements.accent,
                strokeWidth = 2.dp,
            )
        }
    }
}
