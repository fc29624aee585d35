/*
 * Single shared registrationStep1Scrn event that does not override data.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import ru.zensabex.lk.domain.model.crm_events.Event

object RegistrationStep1ScrnEvent : Event(
    id = "registrationStep1Scrn"
)
