/*
 * Commands sent to the story screen: open a link, close, or report completion.
 */
package ru.zensabex.lk.presentation.stories.single

sealed class StoryViewEvents {
    class OpenWebView(val url : String, val externalBrowser: Boolean = false) : StoryViewEvents()
    object Close : StoryViewEvents()
    class OnCompleted(val change : Boolean) : StoryViewEvents()
}
