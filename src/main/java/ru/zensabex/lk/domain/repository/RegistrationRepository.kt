package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.domain.model.DeeplinkMeta
import ru.zensabex.lk.domain.model.registration.OfferScreenContent
import ru.zensabex.lk.domain.registration.ClientPhoneStatus

interface RegistrationRepository {

    suspend fun getAdditionalOffer(id: ProductId): OfferScreenContent?

    /**
     * Получение актуальной информации для текущего [phone] пользователя
     *
     * @return статус пользователя
     */
    suspend fun getPhoneState(phone: MobilePhone): ClientPhoneStatus

    /**
     * These properties do not suspend, and each accepts null.
     */
    var currentDeeplinkMeta: DeeplinkMeta?

    var registrationProduct: AdsId?

    /**
     * The amount is a raw Double here, not the Money type used in PurchaseRepository.
     */
    var amount: Double?

    var pushSubscriptionCrmId: String?

    var crmId: String?
}
