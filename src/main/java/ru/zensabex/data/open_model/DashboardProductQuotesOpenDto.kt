/*
 * Serializable pair of a nullable product id and a nullable quote text.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductQuotesOpenDto(
    val productId: Long?,
    val quote: String?
)
