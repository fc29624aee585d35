/*
 * Picks the purchase operation to offer for a presigned product by comparing it with what the
 * client already holds on the day dashboard. PIF products are checked against the client's funds
 * that are not closed. Every other product goes down the strategy path, which splits DU products
 * into plain DU and IIS. The IIS outcome depends on the IIS_TYPE_3 toggle, the client's active
 * IIS3 info, the deduction limit and any linked strategy. Each branch ends in one
 * PurchaseOperation variant.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.payment.PurchaseOperation
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.portfolio.ProductStatus
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.payment.GetPurchaseOperation
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.interactor.main_screen.GetUserProductsInteractor
import ru.zensabex.lk.domain.model.IisType
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

/**
 * Serves as the GetPurchaseOperation implementation; it keeps no state between calls beyond its
 * injected collaborators.
 */
class GetAdsAvailableOperation(
    private val getDayDashboardInteractor: GetDayDashboardInteractor,
    private val clientContractsRepository: ClientContractsRepository,
    private val getAvailableAdsProductsInteractor: GetAvailableAdsProductsInteractor,
    private val getUserProductsInteractor: GetUserProductsInteractor,
    private val adsRepository: AdsRepository,
    private val fundDocumentRepository: FundDocumentRepository,
    private val toggler: FeatureToggler,
) : GetPurchaseOperation {

    /**
     * Anything that is not PIF is treated as a strategy, so a product that is neither PIF nor DU
     * fails the require in getStrategyOperation with IllegalArgumentException.
     */
    override suspend operator fun invoke(product: PresignProduct): PurchaseOperation {
        val dashboard = getDayDashboardInteractor()
        if (product.type.isPif) {
            // A product held only in a closed fund finds no match below, so it is offered as a
            // fresh Buy rather than a top-up.
            val funds = dashboard.funds.funds.filter { fund ->
                fund.productStatus != ProductStatus.Closed
            }
            return getFundOperation(funds, product)
        }
        val contracts = dashboard.contracts.contracts
        val strategies = getUserProductsInteractor(contracts = contracts)
        return getStrategyOperation(strategies, product)
    }

    private suspend fun getFundOperation(
        funds: List<ClientProduct.Fund>,
        product: PresignProduct
    ): PurchaseOperation {
        require(product.type.isPif)
        // Matches by product id and takes the first match if several funds share it.
        val haveFund = funds.find { fund ->
            fund.productId == product.id
        }
        if (haveFund != null) {
            return PurchaseOperation.ReplenishFund(haveFund.shortProduct)
        }
        // This flag is passed as the second Buy argument; the DU and IIS paths always pass false
        // there.
        val isNewcomerFund = fundDocumentRepository.isDocumentsRequiredForReplenishById(product.id)
        return PurchaseOperation.Buy(product, isNewcomerFund)
    }

    private suspend fun getStrategyOperation(
        list: List<ClientProduct.Contract>,
        product: PresignProduct
    ): PurchaseOperation {
        require(product.type.isDu)
        val haveContract = list.find { it.productId == product.id }
        // This is null unless the product type is EnlargedType.LinkedStrategy.
        val linkedId = (product.type as? EnlargedType.LinkedStrategy)?.linkedStrategyId
        val linkedContract = list.find { it.strategy.id == linkedId }
        // The contract and linked lookups are done once here and handed to the IIS branch; the
        // plain DU branch only needs the client's own contract.
        if (product.type.isIis) {
            return getIisOperation(
                list = list,
                product = product,
                contract = haveContract,
                linkedId = linkedId,
                linkedContract = linkedContract,
            )
        } else {
            return getDuOperation(product, haveContract)
        }
    }

    private fun getDuOperation(
        product: PresignProduct,
        contract: ClientProduct.Contract?
    ): PurchaseOperation {
        // The caller already guarantees DU, and the IIS case is routed away, so only plain DU
        // reaches this point.
        require(product.type.isDu && !product.type.isIis)
        return if (contract == null) {
            //Предлагаю выполнить покупку продукта
            PurchaseOperation.Buy(product, false)
        } else {
            PurchaseOperation.ReplenishContract(contract.shortProduct, contract.purchaseRequest)
        }
    }

    private suspend fun getIisOperation(
        list: List<ClientProduct.Contract>,
        product: PresignProduct,
        contract: ClientProduct.Contract?,
        linkedId: StrategyId?,
        linkedContract: ClientProduct.Contract?
    ): PurchaseOperation {
        require(product.type.isIis)
        //Если ИИС3 включен
        if (toggler.isEnabled(Feature.IIS_TYPE_3)) {
            val info = clientContractsRepository.getActiveIis3Info().contracts
            val iis1Info = info.find { it.type == IisType.OLD }
            // An existing old-type IIS contract takes priority over everything else, even when the
            // client already holds this very product.
            val iis1Contract = list.find { it.strategy.id == iis1Info?.strategyId }
            return if (iis1Contract != null) {
                PurchaseOperation.HaveOldIis(iis1Contract)
            } else if (contract != null && contract.isNewIis) {
                PurchaseOperation.ReplenishContract(contract.shortProduct, contract.purchaseRequest)
            } else {
                //Предлагаю выполнить покупку продукта
                PurchaseOperation.Buy(product, false)
            }
        }
        //Если ИИС3 выключен, то проверяем, исчерпан ли лимит вычета по ИИС
        val isIisFull = isIisFull(contract)
        val haveOtherIis = list.any { it.strategy.type.isIis }
        // The branches are checked in order. A client with no IIS buys. An unlinked product the
        // client does not hold is reported as HaveOtherIis. A held contract with limit left is
        // replenished. A held, full, unlinked contract gives IisIsFull. After that the linked
        // strategy is offered: a top-up if the client holds it, otherwise a purchase.
        return if (!haveOtherIis) {
            //Предлагаю выполнить покупку продукта
            PurchaseOperation.Buy(product, false)
        } else if (contract == null && linkedId == null) {
            PurchaseOperation.HaveOtherIis
        } else if (contract != null && !isIisFull) {
            PurchaseOperation.ReplenishContract(
                product = contract.shortProduct,
                request = contract.purchaseRequest
            )
        } else if (contract != null && linkedId == null) {
            PurchaseOperation.IisIsFull
        } else if (linkedContract != null) {
            // The short product is fetched only for its yieldInfo; the replenish data comes from
            // the client's own linked contract.
            val linkedDu = adsRepository.getShortProduct(linkedContract.productId)
            PurchaseOperation.OfferToReplenishLinkedContract(
                isCurrentIssFull = isIisFull,
                strategyYield = linkedDu.yieldInfo,
                shortProduct = linkedContract.shortProduct,
                purchaseRequest = linkedContract.purchaseRequest
            )
        } else {
            val linkedStrategy = getLinkedStrategy(linkedId)
            if (linkedStrategy != null) {
                PurchaseOperation.OfferToBuyLinkedDu(
                    product = PresignProduct(linkedStrategy),
                    yieldInfo = linkedStrategy.yieldInfo,
                    isCurrentIssFull = isIisFull
                )
            } else PurchaseOperation.HaveOtherIis
        }
    }

    /**
     * Returns null when linkedId is null, when no available product has that strategy id, or when
     * loading the full product throws.
     */
    private suspend fun getLinkedStrategy(
        linkedId: StrategyId?
    ): FullAdsProduct? {
        if (linkedId == null) return null
        val linkedProduct = getAvailableAdsProductsInteractor().find { product ->
            product.identifier.strategyId == linkedId
        } ?: return null
        return runCatching {
            adsRepository.getFullAdsProduct(linkedProduct.identifier)
        }.getOrNull()
    }

    private suspend fun isIisFull(contract: ClientProduct.Contract?): Boolean {
        // Pending contracts are never treated as full, so they stay eligible for replenishment.
        if (contract == null || contract.isPendingPayment || contract.isPendingWithMoney) {
            return false
        }
        if (toggler.isEnabled(Feature.IIS_TYPE_3)) {
            return false
        }
        // A failed deduction request is never treated as full. Only an amount of exactly 0.0
        // counts as full.
        val deduction = runCatching {
            clientContractsRepository.getDeduction(contract.id)
        }.getOrNull() ?: return false
        val valueToMax = deduction?.valueToMax.orZero()
        // The comparison is exact, so an amount of 0.01 left to the maximum still counts as not
        // full.
        return valueToMax.amount == 0.0
    }
}
