/*
 * Immutable snapshot that the filter screen renders: the selectable options, the filter being
 * edited, how many products match it, and the slider position as an index into moneyList.
 */
package ru.zensabex.lk.presentation.showcase_filter

import ru.zensabex.core.domain.model.assets.AdsAssetClass
import ru.zensabex.core.domain.model.product.RiskLevel
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter

data class ShowcaseFilterViewState(
    val availableTypes: List<AdsFilterProductType>,
    val availableRisks: List<RiskLevel>,
    val availableAssetClass: List<AdsAssetClass>,
    val filter: ShowcaseFilter,
    val searchCount: Int = 0,
    val currentSumIndex: Int = 0,
    val moneyList: List<Long>
)
