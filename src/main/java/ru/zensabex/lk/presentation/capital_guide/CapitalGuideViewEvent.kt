/*
 * Events the capital guide view model posts: open stories with the given arguments, or close the
 * screen.
 */
package ru.zensabex.lk.presentation.capital_guide

import ru.zensabex.lk.presentation.stories.StoriesArgs

sealed class CapitalGuideViewEvent {

    class ShowStory(val args: StoriesArgs) : CapitalGuideViewEvent()

    object Close : CapitalGuideViewEvent()
}
