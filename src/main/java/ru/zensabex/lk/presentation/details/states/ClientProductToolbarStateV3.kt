package ru.zensabex.lk.presentation.details.states

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.lk.domain.model.product.ProductTabTypeV3

/**
 * Стейт тулбара позиции
 *
 * @property [product] Детальная информация по продукту
 * @property [displayDate] Дата обновления позиции
 * @property [tabs] Вкладки позиции
 * @property [activeTab] Активная вкладка позиции
 * @property [newsBanner] Баннер для новости
 * @property [shortClientProduct] Краткая информация по позиции
 * @property [toolbarTitle] Заголовок экрана
 * @property [toolbarSubtitle] Подзаголовок экрана
 * @property [isPartBlockedProduct] Частично ли заблокирован продукт
 * @property [isProductFullBlocked] Полностью ли заблокирован продукт
 * @property [counter] Строка из краткой информации по позиции и баннера
 */
data class ClientProductToolbarStateV3(
   val product: ClientProductInfo,
   val displayDate: LocalDate,
   val tabs: List<ProductTabTypeV3>,
   val activeTab: ProductTabTypeV3,
   val newsBanner: BubbleNewsBanner?,
) {
   /** @property [shortClientProduct] Краткая информация по позиции */
   val shortClientProduct: ShortClientProduct = product.shortProduct
   /**
    * This must stay below shortClientProduct, because initializers run in declaration order.
    */
   val toolbarTitle: String = shortClientProduct.displayName
   val toolbarSubtitle: String = ""
   /**
    * Both blocking flags are fixed when the state is built.
    */
   val isPartBlockedProduct: Boolean = product.isPartBlockedProduct
   val isProductFullBlocked: Boolean = product.isFullBlockedProduct
   /**
    * A null newsBanner adds the text "null", so the string changes whenever the banner appears or
    * disappears, not only when its content changes.
    */
   val counter: String = shortClientProduct.toString() + newsBanner.toString()
}
