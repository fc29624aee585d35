/*
 * Single shared event with id registrationInnAutoqueryError that does not override data.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import ru.zensabex.lk.domain.model.crm_events.Event

object RegistrationInnAutoQueryErrorEvent : Event(
    id = "registrationInnAutoqueryError"
)
