/*
 * Carries a push subscription as decoded by kotlinx.serialization and maps it to the domain
 * PushSubscription. Deserialization fills the nullable fields, and convert then hands each one to
 * getNotNull.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.user.PushSubscription

@Serializable
class PushSubscriptionDto : Dto<PushSubscription> {
    /**
     * The null defaults make every key optional when decoding, so a missing key leaves its field
     * null. The private setters mean only the class itself and its generated serializer write
     * these fields.
     */
    var subscriptionId: String? = null
        private set
    var crmId: String? = null
        private set
    var cellPhone: String? = null
        private set
    var deviceName: String? = null
        private set
    var deviceUid: String? = null
        private set
    var deviceAddress: String? = null
        private set
    var applicationCodeName: String? = null
        private set
    var systemName: String? = null
        private set
    /**
     * Maps to the domain's enabled parameter rather than a same-named one.
     */
    var subscriptionEnabled: Boolean? = null
        private set

    /**
     * Each value goes through getNotNull together with this class's simple name and the property's
     * own name, taken by reference so it follows renames.
     */
    override fun convert() = PushSubscription(
        id = subscriptionId.getNotNull(PushSubscriptionDto::class.simpleName, ::subscriptionId.name),
        crmId = crmId.getNotNull(PushSubscriptionDto::class.simpleName, ::crmId.name),
        cellPhone = cellPhone.getNotNull(PushSubscriptionDto::class.simpleName, ::cellPhone.name),
        deviceName = deviceName.getNotNull(PushSubscriptionDto::class.simpleName, ::deviceName.name),
        deviceUid = deviceUid.getNotNull(PushSubscriptionDto::class.simpleName, ::deviceUid.name),
        deviceAddress = deviceAddress.getNotNull(PushSubscriptionDto::class.simpleName, ::deviceAddress.name),
        applicationCodeName = applicationCodeName.getNotNull(PushSubscriptionDto::class.simpleName, ::applicationCodeName.name),
        systemName = systemName.getNotNull(PushSubscriptionDto::class.simpleName, ::systemName.name),
        enabled = subscriptionEnabled.getNotNull(PushSubscriptionDto::class.simpleName, ::subscriptionEnabled.name),
    )
}
