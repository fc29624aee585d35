/*
 * Joins accrual requisite records with the client's lite dashboard to build presentation items.
 * invoke loads the requisites first, then the dashboard, and maps each record to a variant chosen
 * by whether its requisite is present. getProductInfo resolves each product id against the
 * dashboard's funds or contracts and copies the display fields into an IadProduct.
 */
package ru.zensabex.iad_requisites.domain.interactor

import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.iad_requisites.domain.AccuralRequisitesRepository
import ru.zensabex.iad_requisites.presentation.model.PresentationAccrualRequisites
import ru.zensabex.lk.navigation.args.IadProduct

class GetIadRequisitesInformationInteractor internal constructor(
    private val portfolioRepository: DashboardRepository,
    private val accuralRequisitesRepository: AccuralRequisitesRepository,
) {

    suspend fun invoke(): List<PresentationAccrualRequisites> {
        val accrualRequisites = accuralRequisitesRepository.getAccuralRequisites()
        val portfolio = portfolioRepository.getClientDashboardLite()

        return accrualRequisites.map { item ->
            val products = item.products.mapNotNull {
                getProductInfo(portfolio = portfolio, specProductId = it)
            }

            val requisite = item.requisites

            // A null requisite yields EmptyRequisites, which keeps only the products and leaves
            // out the record's status.
            if (requisite != null) {
                PresentationAccrualRequisites.HaveRequisites(
                    products = products,
                    requisites = requisite,
                    status = item.status,
                )
            } else {
                PresentationAccrualRequisites.EmptyRequisites(products = products)
            }
        }
    }

    private fun getProductInfo(
        portfolio: ClientDashboardLite,
        specProductId: SpecProductId,
    ): IadProduct? {
        // The isFund flag decides which dashboard list is searched, so a fund id is never looked
        // up among contracts, and a contract id never among funds.
        return if (specProductId.isFund) {
            // If the list holds duplicate ids, the first match wins; with no match, null is
            // returned and the caller's mapNotNull skips the product.
            val fund = portfolio.funds.firstOrNull { it.specProductId == specProductId } ?: return null
            IadProduct(
                specProductId = fund.specProductId,
                name = fund.name,
                netAssetValue = fund.netAssetValue,
                image = fund.coloredImage,
            )
        } else {
            val contract = portfolio.contracts.firstOrNull { it.specProductId == specProductId } ?: return null
            IadProduct(
                specProductId = contract.specProductId,
                name = contract.name,
                netAssetValue = contract.netAssetValue,
                image = contract.coloredImage,
            )
        }
    }

}
