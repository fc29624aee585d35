package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * The past IPOs block: a title over its companies; both keys are required.
 */
@Serializable
class IPOOldOpenDto(
    val title: String,
    val companies: List<IPOInfoOpenDto>
)
