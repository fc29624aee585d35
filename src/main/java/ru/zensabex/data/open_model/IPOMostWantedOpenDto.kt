package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * The most wanted IPO block: a title over its companies; both keys are required.
 */
@Serializable
class IPOMostWantedOpenDto(
    val title: String,
    val companies: List<IPOInfoOpenDto>
)
