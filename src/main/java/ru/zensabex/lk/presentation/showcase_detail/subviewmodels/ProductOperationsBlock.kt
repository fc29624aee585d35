/*
 * Builds the first page of fund management operations for the product detail page, starting from
 * the product's minimum calculation date.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.domain.repository.GuestFundsRepository
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState.ProductOperationsState

internal class ProductOperationsBlock(
    id: ProductId,
    scope: CoroutineScope,
    private val guestFundsRepository: GuestFundsRepository = KoinJavaComponent.get(GuestFundsRepository::class.java)
) : ShowcaseBlock<ProductOperationsState>(id, scope) {

    override suspend fun getData(): ProductOperationsState? {
        val product = getProduct()
        val date = product.minCalcDate ?: return null
        // A fund id carried by the product id wins over the product's bpifId. With neither of
        // them, or with no minimum date, the result is null and the repository is never called.
        val fundId = id.fundId ?: product.bpifId ?: return null
        // Only page 0 is requested, with 30 items.
        val page = guestFundsRepository.getFundFundManagements(
            id = fundId.value,
            from = date,
            pageSize = 30,
            pageNumber = 0
        )
        // The first two positional values are 0 and false. The rest carry the page's isLastPage
        // flag and pages, the product type, the chosen fund id and the start date.
        return ProductOperationsState(
            0,
            false,
            page.isLastPage,
            page.pages,
            product.type,
            fundId,
            date
        )
    }
}
