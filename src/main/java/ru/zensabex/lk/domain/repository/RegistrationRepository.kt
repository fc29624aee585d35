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
     * These accessors do not suspend. Every setter accepts null, matching its nullable getter.
     */
    fun getCurrentDeeplinkMeta(): DeeplinkMeta?

    fun setCurrentDeeplinkMeta(meta: DeeplinkMeta?)

    fun getRegistrationProduct(): AdsId?

    fun setRegistrationProduct(productId: AdsId?)

    /**
     * The amount is a raw Double here, not the Money type used in PurchaseRepository.
     */
    fun getAmount(): Double?

    fun setAmount(amount: Double?)

    fun getPushSubscriptionCrmId(): String?

    fun setPushSubscriptionCrmId(crmId: String?)

    fun getCrmId(): String?

    fun setCrmId(crmId: String?)
}
