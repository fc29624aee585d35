/*
 * Possible guest deeplink outcomes; GuestDeeplinkJoinProcessor returns one of these or null.
 */
package ru.zensabex.lk.data.usecase.deeplinks.guest

sealed class GuestDeeplinkProcessed {
    object Login : GuestDeeplinkProcessed()
    object Registration : GuestDeeplinkProcessed()
    object ShowGoogleStore : GuestDeeplinkProcessed()
    object GooglePlayRate : GuestDeeplinkProcessed()
}
