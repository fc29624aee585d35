/*
 * One-shot events for the stories view: close it, or open a URL, optionally in an external
 * browser.
 */
package ru.zensabex.lk.presentation.stories

sealed class StoriesViewEvents {
    object Close : StoriesViewEvents()

    class OpenWebView(val url: String, val externalBrowser: Boolean = false) : StoriesViewEvents()
}
