package ru.zensabex.core.domain.model.disclaimer

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.registration.ClientOrder

/**
 * Fixed fund id list, wrapped in FundId. Order follows the literal list.
 */
internal val allFunds = listOf(
    15460250406,
    49064043,
    49064046,
    49064047,
    49064049,
    49064050,
    49064052,
    49064053,
    2867829941,
    2867829943,
    11868197638,
    15460250407,
    14553095591
).map(::FundId)

/**
 * An empty order yields DisclaimerProducts with no funds and no strategies.
 */
internal fun ClientOrder.toDisclaimer() = DisclaimerProducts(orderItems.map { it.identifier })
