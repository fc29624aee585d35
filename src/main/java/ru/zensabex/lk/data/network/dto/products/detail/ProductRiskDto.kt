/*
 * Converts a serialized risk factor and optional description into a Risk, rejecting factors
 * outside one to five.
 */
package ru.zensabex.lk.data.network.dto.products.detail

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.Risk
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.getNotNull

@Serializable
class ProductRiskDto : Dto<Risk> {
    private var riskFactor: Int? = null
    private var description: String? = null

    override fun convert(): Risk {
        val factor = riskFactor.getNotNull("ProductRisk/riskFactor").toInt()
        // Bounds are inclusive: 1 and 5 pass, while 0 or 6 reach convertError.
        if (factor !in 1..5) {
            convertError("Bad risk factor value!")
        }

        return Risk(
            value = factor,
            description = description,
        )
    }
}
