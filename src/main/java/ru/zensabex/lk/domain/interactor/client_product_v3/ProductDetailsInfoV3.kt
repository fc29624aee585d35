package ru.zensabex.lk.domain.interactor.client_product_v3

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.structure.PositionStructureAssets
import ru.zensabex.lk.domain.interactor.product.ShowClass
import ru.zensabex.lk.domain.model.client_operations.CashFlowInfo

/**
 * Класс содержит информацию об активном продукте клиента.
 *
 * @property product информация об активном продукте.
 * @property showFundPosition true если отображаем информацию о позиции в ПИФ.
 * @property showDividends true если выплачиваются дивиденды по фонду.
 * @property structure структура активов продукта
 */
class ProductDetailsInfoV3(
    val product: ClientProductInfo,
    val showFundPosition: Boolean,
    val showDividends: Boolean,
    val structure: List<PositionStructureAssets>,
    val cashFlowOperations: CashFlowInfo?,
    val duPositions: ShowClass?,
)
