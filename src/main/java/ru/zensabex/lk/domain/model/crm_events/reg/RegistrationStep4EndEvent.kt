/*
 * Single shared registrationStep4End event that does not override data.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import ru.zensabex.lk.domain.model.crm_events.Event

object RegistrationStep4EndEvent : Event(
    id = "registrationStep4End"
)
