/*
 * Builds the conditions field state, holding the identifier, minimum rouble amount, risk and term,
 * for products whose type qualifies, and returns null for all other products.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.rubAmount
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.ConditionsFieldState

internal class ConditionBlock(
    id: ProductId,
    scope: CoroutineScope,
) : ShowcaseBlock<ShowcaseDetailBlockState.ConditionState?>(id, scope) {
    override suspend fun getData(): ShowcaseDetailBlockState.ConditionState? {
        val product = getProduct()
        // MyCapital qualifies only when yieldHorizons is non-empty, while Opif and Du qualify
        // regardless of horizons. For example, a MyCapital product with no horizons gets null.
        return if ((product.type.isMyCapital && product.yieldHorizons.isNotEmpty()) || product.type.isOpif || product.type.isDu) {
            ShowcaseDetailBlockState.ConditionState(
                state = ConditionsFieldState(
                    identifier = product.identifier,
                    minAmount = product.minAmounts.rubAmount,
                    risk = product.risk,
                    term = product.term,
                )
            )
        } else null
    }
}
