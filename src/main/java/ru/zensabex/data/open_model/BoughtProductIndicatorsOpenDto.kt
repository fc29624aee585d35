/*
 * Serializable wrapper holding a single net asset value amount, which may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class BoughtProductIndicatorsOpenDto(
    val netAssetValue: AmountValueOpenDto?,
)
