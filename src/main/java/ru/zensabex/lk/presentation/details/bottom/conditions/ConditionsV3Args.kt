/*
 * Identifies the product whose conditions the sheet shows; specProductId may be null, productId
 * may not.
 */
package ru.zensabex.lk.presentation.details.bottom.conditions

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import java.io.Serializable

class ConditionsV3Args(
    val specProductId: SpecProductId?,
    val productId: ProductId,
) : Serializable
