package ru.zensabex.lk.position.domain.model.assets

import ru.zensabex.core.domain.model.assets.AssetClass
import ru.zensabex.core.domain.payment.Money

/**
 * Класс-группа с подлежащими отображению позициями,
 * а также общей суммой по всем позициям группы
 */
data class AssetClassGroupOld(
    val assetClass: AssetClass,
    val positions: List<Position>, // позиции, подлежащие отображению
    val total: Money // суммы на начало торгового дня по всем позициям группы
) {
    val name = assetClass.name

    /**
     * Unlike AssetClassGroup, this holds full Position objects and has no cash flag. isFund comes
     * from isShare().
     */
    val isFund: Boolean = assetClass.isShare
    val isStructuralNote: Boolean = assetClass.isStructuralNote
}
