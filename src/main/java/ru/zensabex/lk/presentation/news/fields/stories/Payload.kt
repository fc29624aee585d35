/*
 * Partial-update payloads that carry either a story's viewed flag or a new favorites list.
 */
package ru.zensabex.lk.presentation.news.fields.stories

import ru.zensabex.core.domain.model.stories.Story

internal sealed class Payload {
    class ViewStateUpdated(val isViewed: Boolean) : Payload()
    class FavoritesUpdated(val favorite: List<Story>) : Payload()
}
