/*
 * Serializable sealed choice of conditions source: Du carries contract info, Fund carries fund
 * info and Ads carries a full ads product, so a when over it covers exactly these three cases.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

import java.io.Serializable
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct

sealed class ConditionsInfo : Serializable {

    class Du(
        val clientProductInfo: ClientProductInfo.ContractInfo,
    ) : ConditionsInfo()

    class Fund(
        val clientProductInfo: ClientProductInfo.FundInfo,
    ) : ConditionsInfo()

    class Ads(
        val info: FullAdsProduct,
    ) : ConditionsInfo()
}
