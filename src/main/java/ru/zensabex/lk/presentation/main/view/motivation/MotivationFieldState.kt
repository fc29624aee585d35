/*
 * Holds what the motivation banner strip shows: either nothing, or two parallel lists of display
 * items and their actions that must stay index-aligned. getAction reads both lists at one position
 * to pair the action with analytics built from the item's title and description. The minus
 * operator removes the entry tied to a proposal from both lists together and falls back to Hidden
 * once nothing remains.
 */
package ru.zensabex.lk.presentation.main.view.motivation

import androidx.compose.runtime.Stable
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.lk.analytics.flow.BannerAnalyticsData
import ru.zensabex.lk.domain.model.main.BannerAction
import ru.zensabex.lk.domain.model.main.BannerNewsModel

@Stable
sealed class MotivationFieldState {
    @Stable
    object Hidden : MotivationFieldState()

    @Stable
    data class ShinningBanners(
        val items: ImmutableList<BannerItem>,
        val actions: ImmutableList<BannerAction>
    ) : MotivationFieldState() {

        /**
         * Both lists are built from the same input in the same order, so item i and action i
         * describe one banner; the Boolean in each pair only sets the badge.
         */
        constructor(banners: List<Pair<BannerNewsModel, Boolean>>) : this(
            banners.toShiningBanners(),
            banners.map { (item) -> item.action }
                .toImmutableList()
        )
    }

    // Get action + analytics for BannerItem
    // Position is item position
    fun getAction(position: Int): Pair<BannerAction, BannerAnalyticsData>? = when (this) {
        Hidden -> null
        is ShinningBanners -> {
            val item = items.getOrNull(position)
            if (item == null) {
                null
            } else {
                // A position past the end of either list yields null rather than a mismatched
                // pair.
                val action = actions.getOrNull(position)
                if (action == null) {
                    null
                } else {
                    action to action.getAnalyticData(
                        title = item.title,
                        description = item.description
                    )
                }
            }
        }
    }

    // Drops the banner bound to the given proposal; no banners left means Hidden
    operator fun minus(other: Proposal): MotivationFieldState {
        val newState = if (this is ShinningBanners) {
            // Only the first proposal banner with a matching id is dropped; with no match the
            // index is null and both filters keep everything, so three banners stay three.
            val index = actions.indexOfFirst { action ->
                (action as? BannerAction.ProposalBannerAction)?.proposal?.proposalId ==
                    other.proposalId
            }
                .takeIf { it != -1 }

            copy(
                items = items.filterIndexed { i, _ -> index == null || i != index }
                    .toImmutableList(),
                actions = actions.filterIndexed { i, _ -> index == null || i != index }
                    .toImmutableList()
            )
        } else Hidden
        return when (newState) {
            Hidden -> newState
            is ShinningBanners -> newState.takeIf { it.items.isNotEmpty() } ?: Hidden
        }
    }
}
