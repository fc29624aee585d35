/*
 * Sends an Event through CrmRepository together with the stored crmId and the current deeplink
 * meta.
 */
package ru.zensabex.lk.domain.interactor.crm

import ru.zensabex.lk.domain.model.Crm
import ru.zensabex.lk.domain.model.crm_events.Event
import ru.zensabex.lk.domain.repository.CrmRepository
import ru.zensabex.lk.domain.repository.RegistrationRepository

internal class SendCrmEventInteractorImpl(
    private val registrationRepository: RegistrationRepository,
    private val crmRepository: CrmRepository
) : SendCrmEventInteractor {

    /**
     * Any exception from the repositories is caught and becomes a null result.
     */
    override suspend operator fun invoke(event: Event): Crm? = runCatching {
        // This may hold an id saved by the other interactors in this package.
        val crmId = registrationRepository.crmId
        val currentDeeplinkMeta = registrationRepository.currentDeeplinkMeta

        crmRepository.send(event, crmId, currentDeeplinkMeta)
    }.getOrNull()
}
