/*
 * Describes how an autopayment screen is opened: new, new from a product with a request id, or
 * showing an existing autopayment.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.SpecProductId

sealed class AutopaymentArgs : Serializable {
    class New(val specProductId: SpecProductId? = null) : AutopaymentArgs()
    data class NewFromAdsId(val specProductId: SpecProductId, override val requestId: RequestIdentifier? = null) : AutopaymentArgs()
    data class Created(val autopayment: Autopayment) : AutopaymentArgs()

    /**
     * Stays null for every case except NewFromAdsId, which overrides it from its constructor.
     */
    open val requestId: RequestIdentifier? = null
    val isCreated get() = this is Created
}
