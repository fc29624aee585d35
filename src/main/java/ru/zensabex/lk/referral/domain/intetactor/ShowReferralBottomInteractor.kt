/*
 * Declares a suspend check deciding whether a product's referral bottom should show.
 */
package ru.zensabex.lk.referral.domain.intetactor

import ru.zensabex.core.domain.model.product.ProductId

interface ShowReferralBottomInteractor {

    suspend fun showBottom(productId: ProductId?): Boolean?

}
