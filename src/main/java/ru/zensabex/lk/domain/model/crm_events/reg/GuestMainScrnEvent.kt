/*
 * Single shared guestMainScrn event that does not override data.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import ru.zensabex.lk.domain.model.crm_events.Event

object GuestMainScrnEvent : Event(
    id = "guestMainScrn"
)
