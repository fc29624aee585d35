/*
 * Serializable value describing a referral strategy product.
 */
package ru.zensabex.lk.referral.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId

data class ReferralProduct(

    val strategyId: StrategyId,

    val mobileName: String,

    val referralProductInPortfolio: Boolean,

) : Serializable {

    /**
     * Body property derived once from strategyId, so equals, hashCode and copy ignore it.
     */
    val identifier = ProductId.strategy(strategyId)

}
