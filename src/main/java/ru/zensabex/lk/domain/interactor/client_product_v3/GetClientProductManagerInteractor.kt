/*
 * Builds a ProductManagerInfo by first finding the product's manager in one of three places: the
 * dashboard's fund info, the dashboard's contract strategy info, or the full ads product. All
 * three paths then do the same steps. They turn the manager's fund and strategy ids into
 * ProductIds, filter the whole short ads list down to those ids, and load the ids of products
 * active in the portfolio. Each path throws IllegalStateException when its source has no manager.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.showcase.GetActiveProductsInPortfolioInteractor

/**
 * Получить информацию о менеджере продукта
 */
class GetClientProductManagerInteractor(
    private val dashboardRepository: DashboardRepository,
    private val adsRepository: AdsRepository,
    private val getActiveProductsInteractor: GetActiveProductsInPortfolioInteractor
) {

    suspend operator fun invoke(specProductId: SpecProductId): ProductManagerInfo {
        // This when is an expression with no else, so it must cover every SpecProductId subtype,
        // and a new subtype needs a branch here.
        return when (specProductId) {
            is SpecProductId.Fund -> invokeFund(specProductId)
            is SpecProductId.Contract -> invokeContract(specProductId)
        }
    }

    /**
     * Overload for catalogue ids; here the manager is read from the full ads product, not from the
     * dashboard.
     */
    suspend operator fun invoke(productId: ProductId): ProductManagerInfo =
        invokeAds(productId)

    private suspend fun invokeFund(id: SpecProductId.Fund): ProductManagerInfo {

        val fundInfo: ClientProductInfo.FundInfo = dashboardRepository.getFundInfo(id.fundId.value)

        val manager: ProductManager = fundInfo.fund.manager
            ?: throw IllegalStateException("У продукта с id $id нет менеджера =(")

        val products: List<ShortAdsProduct> = getProducts(manager)
        val activeInPortfolioProducts: List<ProductId> =
            getActiveProductsInteractor().map { it.productId }

        return ProductManagerInfo(manager, products, activeInPortfolioProducts)
    }

    private suspend fun invokeContract(id: SpecProductId.Contract): ProductManagerInfo {

        val contractInfo: ClientProductInfo.ContractInfo = dashboardRepository.getContractInfo(id.contractId.value)

        // This is null when either strategyInfo or its manager is missing, and both cases throw
        // the same error.
        val manager: ProductManager = contractInfo.strategy.strategyInfo?.manager
            ?: throw IllegalStateException("У продукта с id $id нет менеджера =(")

        val products: List<ShortAdsProduct> = getProducts(manager)
        // The portfolio list is loaded on every call and is not narrowed to this manager's
        // products.
        val activeInPortfolioProducts: List<ProductId> =
            getActiveProductsInteractor().map { it.productId }

        return ProductManagerInfo(manager, products, activeInPortfolioProducts)
    }

    private suspend fun invokeAds(id: ProductId): ProductManagerInfo {
        val fullAdsProduct: FullAdsProduct = adsRepository.getFullAdsProduct(id)

        val manager: ProductManager = fullAdsProduct.productManager
            ?: throw IllegalStateException("У продукта с id $id нет менеджера =(")

        val products: List<ShortAdsProduct> = getProducts(manager)
        val activeInPortfolioProducts: List<ProductId> =
            getActiveProductsInteractor().map { it.productId }

        return ProductManagerInfo(manager, products, activeInPortfolioProducts)
    }

    /**
     * For example, fundsIds [1] and strategiesIds [5] give [fund(1), strategy(5)], and only short
     * products whose identifier equals one of these are kept, in repository order.
     */
    private suspend fun getProducts(manager: ProductManager): List<ShortAdsProduct> {
        val ids: List<ProductId> = manager.fundsIds.map { ProductId.fund(it) } +
                manager.strategiesIds.map { ProductId.strategy(it) }

        return adsRepository.getShortAdsProducts()
            .filter { ids.contains(it.identifier) }
    }
}
