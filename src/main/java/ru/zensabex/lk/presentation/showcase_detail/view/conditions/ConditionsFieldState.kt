/*
 * Serializable holder of a product identifier with its optional minimum amount, risk and term.
 */
package ru.zensabex.lk.presentation.showcase_detail.view.conditions

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.Risk
import ru.zensabex.core.domain.model.product.Term
import ru.zensabex.core.domain.payment.Money

class ConditionsFieldState(
    val identifier: ProductId,
    val minAmount: Money?,
    val risk: Risk?,
    val term: Term?
) : Serializable
