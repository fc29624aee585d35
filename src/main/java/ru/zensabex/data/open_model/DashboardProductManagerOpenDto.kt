/*
 * Serializable record of one product manager on a dashboard, with profile text, a photo flag and
 * URLs, an optional net asset value, and linked fund, strategy and quote data.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * The nullable properties have no defaults, so by default kotlinx.serialization requires them to
 * be present in the input, though null is accepted.
 */
@Serializable
class DashboardProductManagerOpenDto(
    val hasPhoto: Boolean,
    val description: String,
    val productManagerId: Long,
    val name: String,
    val qualification: String?,
    val fundsNetAssetValue: AmountValueOpenDto?,
    val fundIds: List<Long>?,
    val quotes: List<DashboardProductQuotesOpenDto>?,
    val strategyIds: List<Long>?,
    val photosUrl: DashboardProductPhotosUrlOpenDto?,
)
