package ru.zensabex.lk.presentation.details.states

import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.domain.interactor.product.ProductDetailsBtnInto
import ru.zensabex.lk.domain.interactor.showcase.FundIntervalData

/**
 * Стейт детальной информации по позиции для продуктов, где показывается только базовая информация
 *
 * @property [product] Детальная информация по продукту
 * @property [title] Название продукта
 * @property [specProductId] Идентификатор спец. продукта
 * @property [fundIntervalData] Данные по интервалу
 * @property [accounts] Счета в ПИФе
 * @property [buyButtons] Кнопки покупки
 * @property [hasAnyPending] Есть ли какие-либо заявки в обработке
 */
data class ClientProductOtherStateV3(
   val product: ClientProductInfo,
   val fundIntervalData: FundIntervalData?,
   val accounts: List<FundAccount> = listOf(),
   val buyButtons: List<ProductDetailsBtnInto>,
   val hasAnyPending: Boolean,
) {
   /**
    * Body properties are computed from product once per instance, and again on copy(). They are
    * left out of equals, hashCode and toString, so two states with the same product always agree
    * on them.
    */
   val title: String = product.shortProduct.displayName
   val specProductId: SpecProductId = product.shortProduct.specProductId
}
