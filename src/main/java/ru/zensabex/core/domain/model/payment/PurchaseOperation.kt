/*
 * Describes, as one closed set of serializable variants, how a purchase attempt should go on: buy
 * a new product, accept an offer on a linked product, replenish an existing contract or fund, or
 * stop because of the client's existing ИИС. Each variant carries only the data needed for its
 * case, such as a PresignProduct, a ShortClientProduct with a PurchaseRequest, or Yield figures.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest

/**
 * Being sealed, a when over it can be exhaustive. Only the data-class variants compare by field
 * values; ReplenishContract, ReplenishFund and HaveOldIis compare by reference, and the two
 * objects are single instances.
 */
sealed class PurchaseOperation : Serializable {

    /**
     * Покупка нового продукта "с нуля"
     */
    data class Buy(
        val product: PresignProduct,
        val passportRequired: Boolean,
    ) : PurchaseOperation()

    /**
     * Предложение купить связанную ДУ
     */
    data class OfferToBuyLinkedDu(
        val product: PresignProduct,
        val yieldInfo: Yield,
        val isCurrentIssFull: Boolean,
    ) : PurchaseOperation()

    /**
     * Предложение пополнить связанный договор
     */
    data class OfferToReplenishLinkedContract(
        val isCurrentIssFull: Boolean,
        val strategyYield: Yield,
        val shortProduct: ShortClientProduct,
        val purchaseRequest: PurchaseRequest,
    ) : PurchaseOperation()

    /**
     * Пополнение договора
     */
    class ReplenishContract(
        val product: ShortClientProduct,
        val request: PurchaseRequest,
    ) : PurchaseOperation()

    /**
     * Пополнение фонда
     */
    class ReplenishFund(
        val product: ShortClientProduct,
    ) : PurchaseOperation()

    /**
     * У пользователя уже есть ИИС
     */
    class HaveOldIis(
        val product: ClientProduct.Contract,
    ) : PurchaseOperation()

    /**
     * У пользователя есть другой ИИС
     */
    object HaveOtherIis : PurchaseOperation()

    /**
     * ИИС заполнен
     */
    object IisIsFull : PurchaseOperation()
}
