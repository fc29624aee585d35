/*
 * Single shared registrationStep5Zapros event that does not override data.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import ru.zensabex.lk.domain.model.crm_events.Event

object RegistrationStep5ZaprosEvent : Event(
    id = "registrationStep5Zapros"
)
