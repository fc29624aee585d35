/*
 * Declares a suspend call that sends an Event and may return a Crm.
 */
package ru.zensabex.lk.domain.interactor.crm

import ru.zensabex.lk.domain.model.Crm
import ru.zensabex.lk.domain.model.crm_events.Event

interface SendCrmEventInteractor {

    suspend operator fun invoke(event: Event): Crm?
}
