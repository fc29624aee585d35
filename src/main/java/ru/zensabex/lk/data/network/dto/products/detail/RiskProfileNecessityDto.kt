/*
 * Maps a serialized risk-profile requirement into an optional RiskProfileNecessity: a false
 * required flag gives null, otherwise both id and name pass through getNotNull before being
 * wrapped.
 */
package ru.zensabex.lk.data.network.dto.products.detail

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.detail.RiskProfileNecessity
import ru.zensabex.core.domain.model.risk_profile.RiskProfileId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
internal class RiskProfileNecessityDto(
    private val required: Boolean = false,
    private val id: Long? = null,
    private val name: String? = null,
) : Dto<RiskProfileNecessity?> {

    override fun convert(): RiskProfileNecessity? {
        // Every field has a default, so a payload without the flag counts as not required and
        // leaves id and name unchecked.
        if (required.not()) return null
        val riskProfileId = RiskProfileId(id.getNotNull("RiskProfileNecessityDto", "id"))
        val riskProfileName = name.getNotNull("RiskProfileNecessityDto", "name")
        return RiskProfileNecessity(
            profileName = riskProfileName,
            profileId = riskProfileId,
        )
    }
}
