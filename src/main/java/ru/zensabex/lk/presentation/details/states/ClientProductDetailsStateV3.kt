package ru.zensabex.lk.presentation.details.states

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.structure.PositionStructureAssets
import ru.zensabex.lk.domain.interactor.product.ShowClass
import ru.zensabex.lk.domain.model.client_operations.CashFlowInfo

/**
 * Стейт детальной информации по позиции
 *
 * @property [product] Детальная информация по продукту
 * @property [structure] Структура активов
 * @property [expandedStructure] Идентификаторы развёрнутых блоков структуры
 * @property [expandedBlocked] Развёрнут ли блок заблокированной части в структуре
 * @property [expandedMoreBlocked] Развёрнут ли дополнительный блок заблокированной части в структуре
 * @property [expandedHeaderStructure] Идентификаторы хедеров развёрнутых блоков структуры
 * @property [duPositions] Список позиции в ДУ
 * @property [duFilterItems] Список фильтров в позициях ДУ
 * @property [selectedDuFilter] Выбранный фильтр в позициях ДУ
 */
data class ClientProductDetailsStateV3(
   val product: ClientProductInfo,
   val showFundPosition: Boolean,
   val showDividends: Boolean,
   val cashFlowInfo: CashFlowInfo?,
   val structure: List<PositionStructureAssets>,
   val expandedStructure: Set<String> = setOf(),
   val expandedBlocked: Boolean = true,
   val expandedMoreBlocked: Boolean = false,
   val expandedHeaderStructure: Set<String>,
   val duPositions: ShowClass?,
   val expandedDuPositions: Set<String> = setOf(),
   val duFilterItems: List<DuFilterItem>,
   val selectedDuFilter: DuFilterItem,
) {
   /** @property [shortClientProduct] Краткая информация по позиции */
   val shortClientProduct: ShortClientProduct = product.shortProduct
}
