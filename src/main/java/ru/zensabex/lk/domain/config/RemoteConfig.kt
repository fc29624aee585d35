/*
 * Holds the app's remotely adjustable settings with built-in defaults, and picks a commission rate
 * for a product and amount from the commission table. getCommissionForAmount first takes the rows
 * whose product equals the given one. If there are none, it takes the rows with a null product. It
 * then uses the row with the highest minimum amount that does not exceed the amount.
 */
package ru.zensabex.lk.domain.config

import ru.zensabex.core.domain.model.payment.PaymentMethodConfig
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.lk.LL
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlocksConfigId
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlock
import ru.zensabex.ui.newClientScreenProduct
import ru.zensabex.ui.paymentTypeOrder
import ru.zensabex.ui.regPaymentMethodsOrder

/**
 * Every property has a default, so RemoteConfig() alone gives a complete configuration. The
 * general commission tiers start at minimum amounts 0, 500,000 and 3,000,000.
 */
data class RemoteConfig(
    val digitalProfile: Boolean = false,
    val registrationWithoutPayment: Boolean = false,
    val autocompleteFieldsOnly: List<FieldId> = listOf(FormBuilder.FID_ADDRESS_REGION),
    val showcaseClientBlocksId: ShowcaseBlocksConfigId? = ShowcaseBlocksConfigId("auth_ver_1"),
    val showRegistrationStory: Boolean = false,
    // (product or null for any product, minimum amount, commission)
    val commission: List<Triple<ProductId?, Double, Double>> = listOf(
        Triple(null, 0.0, 1.4),
        Triple(null, 500_000.0, 0.9),
        Triple(null, 3_000_000.0, 0.5),
        Triple(ProductId.fund(FundId(11868197638)), 0.0, 0.5),
        Triple(ProductId.fund(FundId(14553095591)), 0.0, 0.5),
        Triple(ProductId.fund(FundId(19000000001)), 0.0, 0.0),
        Triple(ProductId.fund(FundId(18545564244)), 0.0, 0.5),
    ),
    val authShowcaseDetailBlocks: List<ShowcaseDetailBlock> = listOf(
        ShowcaseDetailBlock.Qualify,
        ShowcaseDetailBlock.IisBanner,
        ShowcaseDetailBlock.AboutProductInfo,
        ShowcaseDetailBlock.ProductManager,
        ShowcaseDetailBlock.Video,
        ShowcaseDetailBlock.Faq,
        ShowcaseDetailBlock.Chart,
        ShowcaseDetailBlock.Issuers,
        ShowcaseDetailBlock.Categories,
        ShowcaseDetailBlock.Condition,
    ),
    val newClientScreenProduct: AdsId? = LL.newClientScreenProduct,
    val paymentTypeOrder: Set<PaymentMethodConfig> = LL.paymentTypeOrder,
    val regPaymentMethodsOrder: Set<PaymentMethodConfig> = LL.regPaymentMethodsOrder,
)

// Falls back to the product-independent commissions when none are set for the product.
fun RemoteConfig.getCommissionForAmount(identifier: ProductId, amount: Double): Double =
    getCommissions(identifier).ifEmpty { getCommissions(null) }
        .sortedByDescending { it.second }
        .find { it.second <= amount }
        ?.third ?: 0.0

/**
 * Matches by equality, so passing null selects only the rows meant for any product. Example:
 * 1,000,000 for a product without its own rows sorts the general tiers to 3,000,000, 500,000 and
 * 0, and takes 0.9. A negative amount matches no row and yields 0.0.
 */
private fun RemoteConfig.getCommissions(identifier: ProductId?) = commission.filter { it.first == identifier }
