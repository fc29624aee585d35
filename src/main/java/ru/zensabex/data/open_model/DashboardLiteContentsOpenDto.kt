/*
 * Serializable dashboard payload holding fund and contract lists, either of which may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardLiteContentsOpenDto(
    val funds: List<DashboardLiteContentsFundOpenDto>?,
    val contracts: List<DashboardLiteContentsContractOpenDto>?
)
