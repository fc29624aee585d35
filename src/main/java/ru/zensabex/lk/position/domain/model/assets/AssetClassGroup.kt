package ru.zensabex.lk.position.domain.model.assets

import ru.zensabex.core.domain.model.assets.AssetClass
import ru.zensabex.core.domain.payment.Money

/**
 * Класс-группа с подлежащими отображению позициями,
 * а также общей суммой по всем позициям группы
 */
data class AssetClassGroup(
    val assetClass: AssetClass,
    val positions: List<PositionShort>, // позиции, подлежащие отображению
    val total: Money // суммы на начало торгового дня по всем позициям группы
) {
    val name = assetClass.name

    /**
     * These flags, like name, are computed once from assetClass at construction and are left out
     * of equals and copy. isFund comes from isShare().
     */
    val isFund: Boolean = assetClass.isShare
    val isCash: Boolean = assetClass.isCash
    val isStructuralNote: Boolean = assetClass.isStructuralNote
}
