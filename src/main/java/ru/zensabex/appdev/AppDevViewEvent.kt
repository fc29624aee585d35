/*
 * One-off requests for the view to open a bottom sheet, carrying scopes text or feature flags.
 */
package ru.zensabex.appdev

import ru.zensabex.toggler.Feature

sealed class AppDevViewEvent {
    class ShowBlockedBottom(val editText: String) : AppDevViewEvent()
    class ShowFeaturesBottom(val features: List<Pair<Feature, Boolean>>) : AppDevViewEvent()
}
