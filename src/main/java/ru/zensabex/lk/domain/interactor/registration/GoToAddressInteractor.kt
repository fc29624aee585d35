/*
 * Sends the CRM events that close the personal and passport part of registration, in a fixed
 * order: personal-form event, a half-second pause, passport-form event, then the step-2-end event.
 * Tokens are fetched once at the start, and their restricted JWT is shared by the two calls that
 * also handle push subscription.
 */
package ru.zensabex.lk.domain.interactor.registration

import kotlinx.coroutines.delay
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.registration.RegistrationData
import ru.zensabex.data.analytics.transport.getAnalyticsId
import ru.zensabex.lk.domain.interactor.crm.SendCrmAndPushSubscribeInteractor
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.PassportFormFilledEvent
import ru.zensabex.lk.domain.model.crm_events.PersonalFormFilledEvent
import ru.zensabex.lk.domain.model.crm_events.reg.RegistrationStep2EndEvent
import ru.zensabex.lk.domain.model.registration.RegistrationForm
import ru.zensabex.lk.domain.repository.JwtRepository

class GoToAddressInteractor(
    private val sendCrmEventInteractor: SendCrmEventInteractor,
    private val sendCrmAndPushSubscribeInteractor: SendCrmAndPushSubscribeInteractor,
    private val jwtRepository: JwtRepository
) {
    suspend operator fun invoke(
        data: RegistrationData,
        form: RegistrationForm,
        product: AnalyticsProduct,
    ) {
        // This is fetched before any event is sent, so a failure here stops the whole sequence.
        // Only the restricted token is used below.
        val tokens = jwtRepository.getTokens(data)

        // This event is sent without a JWT, unlike the two after it. The product id and type are
        // turned into strings for analytics.
        sendCrmEventInteractor(
            PersonalFormFilledEvent(
                isTrusted = form.isTrusted,
                lastName = form.lastName.value,
                firstName = form.firstName.value,
                middleName = form.middleName.value,
                phone = form.phone.value,
                email = data.email,
                productId = product.id.id.toString(),
                productType = product.id.type.getAnalyticsId(),
                productName = product.name
            )
        )

        // Waits 500 ms between the personal and passport events. If the coroutine is cancelled
        // here, neither of the later events is sent.
        delay(500)

        // A missing INN is sent as an empty string, not null.
        sendCrmAndPushSubscribeInteractor(
            PassportFormFilledEvent(
                isTrusted = form.isTrusted,
                series = form.id_2.value,
                birthDate = form.birthDate.value,
                birthPlace = form.birthPlace.value,
                issuedBy = form.givenBy.value,
                issueDate = form.produceDate.value,
                issueId = form.departmentCode.value,
                inn = data.inn?.value.orEmpty()
            ),
            tokens.restricted,
        )

        sendCrmAndPushSubscribeInteractor(
            event = RegistrationStep2EndEvent(form, data.email),
            jwt = tokens.restricted,
        )
    }
}
