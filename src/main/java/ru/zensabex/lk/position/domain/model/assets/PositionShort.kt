/*
 * Serializable snapshot of one holding whose blocked-state lookups scan the details list by
 * DetailType.
 */
package ru.zensabex.lk.position.domain.model.assets

import java.io.Serializable

import ru.zensabex.core.domain.model.assets.AssetClass
import ru.zensabex.core.domain.model.assets.AssetId
import ru.zensabex.core.domain.payment.Money

data class PositionShort(
    val assetId: AssetId?,
    val assetClass: AssetClass,
    val assetName: String,
    val assetFictitiousName: String?,
    val assetIsin: String?,
    val purchaseAmount: Money?,
    val count: Double?,
    val currentAmount: Money,
    val gain: Money?,
    val yield: Double?,
    val details: List<Detail>,
    val imageUrl: String?,
    private val indicative: Boolean
) : Serializable {

    /**
     * Evaluated once at construction and stored, so it counts only BLOCKED, not PART_BLOCKED.
     */
    val hasBlocked : Boolean = getDetail(DetailType.BLOCKED) != null

    fun getDetail(type: DetailType): Detail? {
        // The first matching detail in list order wins; an empty list or no match gives null.
        details.forEach { if (it.type == type) return it }
        return null
    }

    /**
     * Has no backing field, so it is recomputed on each read; BLOCKED is preferred over
     * PART_BLOCKED.
     */
    val anyBlockedDetails: Detail? get() {
        return getDetail(DetailType.BLOCKED) ?: getDetail(DetailType.PART_BLOCKED)
    }
}
