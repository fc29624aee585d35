package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.lk.domain.interactor.showcase.FundIntervalData

/**
 * Данные экрана деталей фонда
 */
data class ClientDetailData(
    val productInfo: ClientProductInfo,
    val fundIntervalData: FundIntervalData?,
    val accounts: List<FundAccount>,
    val productDetailsBtnsOrder: List<ProductDetailsBtnInto>,
    val investorName: String,
    val hasOutputsPending: Boolean = false,
    val hasExchangesPending: Boolean = false,
)
