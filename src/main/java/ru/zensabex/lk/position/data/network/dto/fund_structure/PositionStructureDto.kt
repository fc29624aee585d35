/*
 * Deserializes one position-structure entry with kotlinx.serialization and maps it to a
 * PositionStructure domain variant. Every field is nullable, and convert picks the variant from
 * which fields are present, checking for a realty object, then a share, then falling back to
 * money.
 */
package ru.zensabex.lk.position.data.network.dto.fund_structure

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.assets.AssetId
import ru.zensabex.core.domain.model.structure.PositionStructure
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto

@Serializable
class PositionStructureDto : Dto<PositionStructure> {
    private var assetId: Long? = null
    private var isin: String? = null
    private var name: String? = null
    private var objectName: String? = null
    private var objectType: String? = null
    private var image: String? = null
    private var percent: Double? = null
    private var share: Double? = null
    private var currentPrice: MoneyDto? = null
    private var gain: MoneyDto? = null
    private var count: Double? = null
    private var yield: Double? = null

    override fun convert(): PositionStructure {
        val lAssetId = assetId?.let { AssetId(it) }
        // Mutable properties are copied into locals so the null checks below smart-cast them to
        // non-null.
        val lShare = share
        val lObjectName = objectName
        val lObjectType = objectType

        return when {
            // A realty object needs a share plus both object fields, so share 0.5 with objectName
            // null falls through to the share branch.
            lShare != null && lObjectName != null && lObjectType != null -> {
                PositionStructure.RealtyObject(
                    assetId = lAssetId,
                    name = name ?: "",
                    objectName = lObjectName,
                    objectType = lObjectType,
                    share = lShare
                )
            }
            lShare != null -> {
                PositionStructure.ShareStructure(
                    assetId = lAssetId,
                    image = image,
                    name = name ?: "",
                    share = lShare
                )
            }
            else -> {
                // Without a share the entry becomes money; nested MoneyDto values are converted
                // only when present, and a missing name becomes an empty string.
                PositionStructure.MoneyStructure(
                    assetId = lAssetId,
                    image = image,
                    name = name ?: "",
                    count = count,
                    currentPrice = currentPrice?.convert(),
                    gain = gain?.convert(),
                    yield = yield
                )
            }
        }
    }
}
