/*
 * Tabs that the deeplink processors ask to open through their tab-actions channel.
 */
package ru.zensabex.lk.data.usecase.deeplinks.client

sealed class MainActions {
    object Main: MainActions()
    object History: MainActions()
    object News: MainActions()
    object Showcase: MainActions()
    object Support: MainActions()
}
