/*
 * Single shared registrationStep5Error event that does not override data.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import ru.zensabex.lk.domain.model.crm_events.Event

object RegistrationStep5ErrorEvent : Event(
    id = "registrationStep5Error"
)
