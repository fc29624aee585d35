/*
 * Builds everything a client's product detail screen shows from one SpecProductId. invoke loads
 * the product info, the investor's display name and the interval block, then derives the action
 * buttons and fund-only fields from that one product info object. Whether a button appears depends
 * on ScopeStrategy scopes, picked as fund or DU by ProductId.isFund; whether it is enabled depends
 * on flags carried by the product itself. Fund-only values pass through getFundProp, so contracts
 * get fixed defaults instead.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.domain.config.ProductDetailsBtns
import ru.zensabex.lk.domain.interactor.showcase.FundIntervalData
import ru.zensabex.lk.domain.interactor.showcase.GetClientIntervalBlockInteractor
import ru.zensabex.lk.domain.repository.InvestorRepository

/**
 * Интерактор, извлекающий данные для детального отображения страницы с продуктом.
 * */
class GetDetailedProductInteractor(
    private val getProductInfoInteractor: GetProductInfoInteractor,
    private val scopeStrategy: ScopeStrategy,
    private val investorRepository: InvestorRepository,
    private val getClientIntervalBlockInteractor: GetClientIntervalBlockInteractor
) {

    /**
     * The three loads run one after another. Buttons stay in sale, exchange, replenish order.
     * listOfNotNull drops the sale or exchange button when it is null, and replenish is never
     * null, so the list holds one to three entries.
     */
    suspend operator fun invoke(specProductId: SpecProductId): ClientDetailData {
        val productInfo: ClientProductInfo = getProductInfoInteractor(specProductId)
        val investorNameString = investorRepository.getInvestorInfo().displayFullName
        val intervalData: FundIntervalData? =
            getClientIntervalBlockInteractor(specProductId)
        val buttons = listOfNotNull(
                getSaleButton(productInfo),
                getExchangeButton(productInfo),
                getReplenishButton(productInfo)
        )
        // For a contract this is an empty list. For a fund only accounts with a positive
        // withdrawable balance are kept.
        val accounts: List<FundAccount> = getFundProp(productInfo, emptyList()) { fundInfo ->
            fundInfo.accounts.filter { isAvailable(it) }
        }
        // True only for a fund with at least one pending output; a contract always gives false.
        // The next flag works the same way for pending exchanges.
        val isNeedOpenAccountBlockVisible: Boolean =
            getFundProp(productInfo, false) { fundInfo -> fundInfo.outputsPendingSize > 0 }
        val needOpenExchangeBalanceBlock: Boolean =
            getFundProp(productInfo, false) { fundInfo -> fundInfo.exchangesPendingSize > 0 }
        return ClientDetailData(
            productInfo,
            intervalData,
            accounts,
            buttons,
            investorNameString,
            isNeedOpenAccountBlockVisible,
            needOpenExchangeBalanceBlock
        )
    }

    /**
     * The when has no else branch and covers ContractInfo and FundInfo, so getValue runs only for
     * funds, and defaultValue is returned untouched for contracts.
     */
    private fun <T> getFundProp(
        productInfo: ClientProductInfo,
        defaultValue: T,
        getValue: (ClientProductInfo.FundInfo) -> T
    ): T {
        return when (productInfo) {
            is ClientProductInfo.ContractInfo -> defaultValue
            is ClientProductInfo.FundInfo -> getValue(productInfo)
        }
    }

    private fun getSaleButton(productInfo: ClientProductInfo): ProductDetailsBtnInto? =
        if (scopeStrategy.isSaleAvailable(productInfo.identifier)) {
            val enabled: Boolean = when (productInfo) {
                // Для договоров без рублёвой продажи кнопка не показывается
                is ClientProductInfo.ContractInfo -> if (productInfo.isSaleAvailable) {
                    if (productInfo.isRubSale()) true else return null
                } else {
                    false
                }
                is ClientProductInfo.FundInfo -> productInfo.isSaleAvailable
            }
            ProductDetailsBtnInto(ProductDetailsBtns.SALE, enabled)
        } else {
            null
        }

    private fun getExchangeButton(productInfo: ClientProductInfo): ProductDetailsBtnInto? =
        with(productInfo) {
            val isIis = productInfo.shortProduct.type.isIis
            if (scopeStrategy.isExchangeAvailable(productInfo.identifier)) {
                // Inside with, this is productInfo. A non-IIS contract reaches else, and return
                // null exits getExchangeButton, so it gets no exchange button even when the
                // exchange scope is open.
                val enabled = when {
                    (this is ClientProductInfo.ContractInfo) && isIis -> productInfo.isExchangeAvailable
                    (this is ClientProductInfo.FundInfo) -> productInfo.isExchangeAvailable
                    else -> return null
                }
                ProductDetailsBtnInto(ProductDetailsBtns.EXCHANGE, enabled)
            } else {
                null
            }

        }

    private fun getReplenishButton(productInfo: ClientProductInfo): ProductDetailsBtnInto {
        // If the purchase scope is closed, a REQUISITES button takes the place of purchase, built
        // with the one-argument constructor. Otherwise PURCHASE is enabled by the product's own
        // flag.
        return when (scopeStrategy.isPurchaseAvailable(productInfo.identifier)) {
                false -> {
                    ProductDetailsBtnInto(ProductDetailsBtns.REQUISITES)
                }
                true -> {
                    ProductDetailsBtnInto(ProductDetailsBtns.PURCHASE, productInfo.isPurchaseAvailable)
                }
            }
    }

    /**
     * This helper and the two below map isFund true to the FUND_ scope type and false to the DU_
     * one for purchase, exchange and sale.
     */
    private fun ScopeStrategy.isPurchaseAvailable(id: ProductId): Boolean {
        return when (id.isFund) {
            true -> scopeIsAvailable(ScopeType.FUND_PURCHASE)
            false -> scopeIsAvailable(ScopeType.DU_PURCHASE)
        }
    }

    private fun ScopeStrategy.isExchangeAvailable(id: ProductId): Boolean {
        return when (id.isFund) {
            true -> scopeIsAvailable(ScopeType.FUND_EXCHANGE)
            false -> scopeIsAvailable(ScopeType.DU_EXCHANGE)
        }
    }

    private fun ScopeStrategy.isSaleAvailable(id: ProductId): Boolean {
        return when (id.isFund) {
            true -> scopeIsAvailable(ScopeType.FUND_SALE)
            false -> scopeIsAvailable(ScopeType.DU_SALE)
        }
    }

    /**
     * A null balance or a balance at or below zero gives false. For example, 0.0 fails takeIf and
     * becomes null, so the result is false; 150.5 passes, so the result is true.
     */
    internal fun isAvailable(fundAccount: FundAccount): Boolean =
        fundAccount.availableBalanceForWithDrawl?.takeIf { it > 0.0 } != null
}
