/*
 * Holds the view events for guest deeplinks: navigate for a processed deeplink, or show the store.
 */
package ru.zensabex.lk.presentation.containers.unauth

import ru.zensabex.lk.data.usecase.deeplinks.guest.GuestDeeplinkProcessed

sealed class UnauthDeeplinkViewEvent {

  class NavigateAction(val action: GuestDeeplinkProcessed): UnauthDeeplinkViewEvent()

  object ShowGoogleStore: UnauthDeeplinkViewEvent()
}
