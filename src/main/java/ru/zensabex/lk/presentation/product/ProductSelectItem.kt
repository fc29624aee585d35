/*
 * Models the entries a product picker can show: an ordinary client product, or a fund entry tied
 * to an interval date. Each entry exposes a display name and an optional colored image, both read
 * from the wrapped product, and the hierarchy is Serializable so its entries can be passed where
 * serialization is required.
 */
package ru.zensabex.lk.presentation.product

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.registration.PurchaseRequest

sealed class ProductSelectItem : Serializable {
    data class Usial(
        val product: ClientProduct,
        val indicators: Indicators?,
    ) : ProductSelectItem() {
        val displayName: String = product.shortProduct.displayName
        /**
         * This is computed on each access. A contract uses its strategy's image and a fund uses
         * its portfolio fund's image, and the when compiles without an else only because these two
         * cases cover ClientProduct.
         */
        val coloredImage: ColoredImage?
            get() = when (product) {
                is ClientProduct.Contract -> product.strategy.coloredImage
                is ClientProduct.Fund -> product.portfolioFund.coloredImage
            }

        /**
         * Only a contract yields a request, built from its id typed as ProductType.Du plus its
         * number and date; a fund gives null.
         */
        fun purchaseRequest(): PurchaseRequest? = (product as? ClientProduct.Contract)?.let {
            PurchaseRequest(
                id = RequestIdentifier(id = it.id.value, type = ProductType.Du),
                number = it.contractNumber,
                date = it.contractDate,
            )
        }
    }

    data class PifInterval(
        val product: ClientProduct.Fund,
        val indicators: Indicators?,
        val intervalDate: LocalDate,
    ) : ProductSelectItem() {
        /**
         * Unlike in Usial, the image is read once at construction rather than on each access.
         */
        val coloredImage: ColoredImage? = product.portfolioFund.coloredImage
        val displayName: String = product.shortProduct.displayName
    }
}
