/*
 * Names a risk profile and holds its id. It is not a data class, so two instances are equal only
 * when they are the same object.
 */
package ru.zensabex.core.domain.model.product.detail

import java.io.Serializable
import ru.zensabex.core.domain.model.risk_profile.RiskProfileId

class RiskProfileNecessity(
    val profileName: String,
    val profileId: RiskProfileId,
) : Serializable
