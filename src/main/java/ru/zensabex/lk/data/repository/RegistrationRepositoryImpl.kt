/*
 * Keeps registration state in shared preferences and fetches offer and phone-status data from
 * network APIs. The ads id and the amount are stored as longs with -1 meaning unset, and deeplink
 * meta is stored as JSON and mapped to and from the domain model. Phone-status lookups are cached
 * per number in SimpleStore and fall back to a NewClient status on failure.
 */
package ru.zensabex.lk.data.repository

import kotlinx.serialization.json.Json
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.long
import ru.zensabex.data.pref.string
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.CdnApi
import ru.zensabex.lk.data.network.dto.DeeplinkMetaDto
import ru.zensabex.lk.domain.model.DeeplinkMeta
import ru.zensabex.lk.domain.model.registration.OfferScreenContent
import ru.zensabex.lk.domain.registration.ClientPhoneStatus
import ru.zensabex.lk.domain.repository.RegistrationRepository

class RegistrationRepositoryImpl(
    pref: PreferencesHelper,
    json: Json,
    private val api: Api,
    private val cdnApi: CdnApi,
    private val converter: ResponseConverter,
    private val store: SimpleStore,
    private val info: BuildInfo,
) : RegistrationRepository {
    private var registrationProductStorage: Long by pref.pref.long(
        key = "reg_product_id",
    )
    private var amountStorage: Long by pref.pref.long(
        key = "registration_amount",
    )
    private var deeplinkMetaData: DeeplinkMetaDto? by JsonPreferenceProperty(
        preferences = pref.pref,
        key = "utm",
        json = json,
        serializer = DeeplinkMetaDto.serializer(),
    )

    override var registrationProduct: AdsId?
        set(value) {
            // The getter accepts only positive ids, so both null (stored as -1) and an id of 0
            // read back as null.
            registrationProductStorage = value?.id ?: -1L
        }
        get() = registrationProductStorage
            .takeIf { it > 0L }
            ?.let { AdsId(it) }

    override var amount: Double?
        set(value) {
            // Fractions are dropped, so 150.75 reads back as 150.0; the getter accepts 0 or more,
            // so 0.0 survives the round trip.
            amountStorage = value?.toLong() ?: -1L
        }
        get() = amountStorage
            .takeIf { it >= 0L }
            ?.toDouble()

    override var crmId: String? by pref.pref.string("registration_crm_id")

    override var pushSubscriptionCrmId: String? by pref.pref.string("reg_push_crm_id")

    override var currentDeeplinkMeta: DeeplinkMeta?
        set(value) {
            deeplinkMetaData = value?.let { DeeplinkMetaDto(it.isOrganic, it.mediaSource, it.campaign) }
        }
        get() = runCatching { deeplinkMetaData?.convert() }
            .getOrDefault(null)

    /**
     * Maps the product to an id through the CDN offers and returns the legal entry with that id;
     * null if either lookup misses.
     */
    override suspend fun getAdditionalOffer(id: ProductId): OfferScreenContent? {
        val (offers, legal) = converter.convert(cdnApi.getFinalSuccessContent())
        val privacyId = offers[id]
            ?: return null
        return legal
            .find { it.id == privacyId }
    }

    override suspend fun getPhoneState(phone: MobilePhone): ClientPhoneStatus =
        when (info.showLoginInRegistration) {
            true -> ClientPhoneStatus.MultipleUsers
            false -> getPhone(phone)
        }

    private suspend fun getPhone(phone: MobilePhone): ClientPhoneStatus {
        // One cache entry per canonical number, so repeat checks for the same phone skip the
        // request.
        val storeKey = "RegistrationRepositoryImpl_getPhone_${phone.canonical}"
        (store.get(storeKey) as ClientPhoneStatus?)?.also { return it }
        // Only successful results are cached, so a failed request is retried on the next call; any
        // failure gives NewClient, flagged true unless the phone is dummy.
        return runCatching {
            converter.convert(api.getPhoneStatus("7${phone.canonical}"))
                .also { phoneState -> store.set(storeKey, phoneState) }
        }.fold(
            { it },
            { ClientPhoneStatus.NewClient(!phone.isDummy) },
        )
    }
}
