/*
 * Maps a serialized horizon code and yield into a HorizonYield, passing both through getNotNull
 * with labels first.
 */
package ru.zensabex.lk.data.network.dto.products.detail

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.core.domain.model.product.HorizonYield
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class HorizonYieldDto : Dto<HorizonYield> {
    private var period: String? = null
    private var periodYield: Double? = null

    override fun convert(): HorizonYield {
        // An unknown code maps to null, so it reaches getNotNull just like a missing period field.
        val horizonPeriod = getHorizonPeriod(period).getNotNull("YieldHorizon/investmentHorizon")
        val yield = periodYield.getNotNull("YieldHorizon/yield").toDouble()
        return HorizonYield(
            yieldValue = yield,
            period = horizonPeriod
        )
    }

    /**
     * Matching is exact: only P5Y, P10Y and P15Y map; anything else gives null.
     */
    private fun getHorizonPeriod(str: String?): HorizonPeriod? {
        return when (str) {
            "P5Y" -> HorizonPeriod.P5Y
            "P10Y" -> HorizonPeriod.P10Y
            "P15Y" -> HorizonPeriod.P15Y
            else -> null
        }
    }
}
