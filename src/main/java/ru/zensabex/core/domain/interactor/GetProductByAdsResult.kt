/*
 * Result of resolving an ad. Product holds a client product the user already owns, with an
 * optional purchase request. Ads holds the presign product built from the ad.
 */
package ru.zensabex.core.domain.interactor

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest

sealed class GetProductByAdsResult {
    class Product(
            val shortClientProduct: ShortClientProduct,
            val purchaseRequest: PurchaseRequest?
    ) : GetProductByAdsResult()
    class Ads(val product: PresignProduct) : GetProductByAdsResult()
}
