package ru.zensabex.core.domain.model.product.detail

import java.io.Serializable

/**
 * Not a data class, so equality is by identity, not by field values.
 */
class RiskProfileNecessity(
    val profileName: String,
    val profileId: Long,
) : Serializable
