/*
 * Groups asset class data for one short client product: the shown and blocked class group lists
 * and a display end date.
 */
package ru.zensabex.lk.domain.interactor.product

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.lk.position.domain.model.assets.AssetClassGroup

class ShowClass(
    val assetClassGroups: List<AssetClassGroup>,
    val blockedClassGroup: List<AssetClassGroup>,
    val shortClientProduct: ShortClientProduct,
    val displayDateTo: LocalDate,
)
