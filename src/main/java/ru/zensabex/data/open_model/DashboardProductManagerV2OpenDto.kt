/*
 * Carries one product manager's dashboard record (profile text, fund and strategy ids, quotes, net
 * asset value, photo links), converted to and from the wire format by the kotlinx.serialization
 * generated serializer.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductManagerV2OpenDto(
    val hasPhoto: Boolean,
    val description: String,
    val productManagerId: Long,
    val name: String,
    val qualification: String?,
    val fundsNetAssetValue: MoneyAmountOpenDto?,
    val fundIds: List<Long>?,
    val quotes: List<DashboardProductQuotesOpenDto>?,
    val strategyIds: List<Long>?,
    val photosUrl: DashboardProductPhotosUrlOpenDto?,
)
