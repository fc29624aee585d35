/*
 * Defines the actions the rebalance screen can signal, each carrying the data needed to act on it;
 * being sealed, all subtypes are declared here, so a when over RebalanceEvent can be exhaustive
 * without an else branch.
 */
package ru.zensabex.rebalance.presentation.main

import ru.zensabex.core.domain.model.payment.PurchaseOperation
import ru.zensabex.core.domain.model.product.detail.RebalanceAdvice
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.rebalance.domain.model.RebalanceRecommendation

/**
 * Subtypes are plain classes, not data classes, so two events with equal fields still compare
 * unequal.
 */
sealed class RebalanceEvent {

    /**
     * Подтвердить ребалансировку
     */
    class OnRebalanceAction(
        val operation: PurchaseOperation,
        val amount: Money,
    ): RebalanceEvent()

    /**
     * Показать информацию о продукте
     */
    class ShowProductInfo(
        val rebalanceAdvice: RebalanceAdvice
    ): RebalanceEvent()

    /**
     * Показать состав рекомендации ребалансировки
     */
    class ShowRebalanceDetail(
        val rebalance: RebalanceRecommendation
    ): RebalanceEvent()
}
