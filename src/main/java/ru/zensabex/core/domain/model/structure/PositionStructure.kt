/*
 * Closed set of position shapes in a structure breakdown: a money holding with price, gain and
 * yield, a plain share entry, and a realty object with a share. Each subclass overrides assetId
 * and name and also passes them to the base constructor.
 */
package ru.zensabex.core.domain.model.structure

import java.io.Serializable

import ru.zensabex.core.domain.model.assets.AssetId
import ru.zensabex.core.domain.payment.Money

sealed class PositionStructure(
    open val assetId: AssetId?,
    open val name: String
) : Serializable {
    /**
     * Count, price, gain and yield are all nullable, so callers must handle each one missing.
     */
    class MoneyStructure(
        override val assetId: AssetId?,
        val image: String?,
        override val name: String,
        val count: Double?,
        val currentPrice: Money?,
        val gain: Money?,
        val yield: Double?
    ) : PositionStructure(assetId, name)

    class ShareStructure(
        override val assetId: AssetId?,
        val image: String?,
        override val name: String,
        val share: Double
    ) : PositionStructure(assetId, name)

    class RealtyObject(
        override val assetId: AssetId?,
        override val name: String,
        val objectName: String,
        val objectType: String,
        val share: Double
    ) : PositionStructure(assetId, name)
}
