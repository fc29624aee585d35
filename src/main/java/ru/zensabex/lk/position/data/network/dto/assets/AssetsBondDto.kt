/*
 * Maps a bond DTO to the domain AssetsBond.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable

import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.assets.AssetsBond

@Serializable
class AssetsBondDto : Dto<AssetsBond> {
    var isin: String? = null
        private set
    var yearlyPercent: Double? = null
        private set

    /**
     * Only isin goes through getNotNull; yearlyPercent may stay null and passes through unchanged.
     */
    override fun convert(): AssetsBond =
        AssetsBond(
            isin = getNotNull(isin, "AssetsBondDto", "isin"),
            yearlyPercent = yearlyPercent
        )
}
