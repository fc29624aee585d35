/*
 * Holds one recommended dashboard product for kotlinx.serialization; fundId and strategyId are
 * nullable, so either may be absent.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardContentsRecommendedProductOpenDto(
    val productImage: String,
    val mobileName: String,
    val yield: Double,
    val type: Type,
    val color: String,
    val fundId: Long?,
    val strategyId: Long?
) {
    /**
     * kotlinx.serialization encodes these constants by their names, not by the value property.
     */
    @Serializable
    enum class Type(val value: String) {
        FUND("FUND"),
        STRATEGY("STRATEGY"),
        IIS("IIS")
    }
}
