/*
 * Serializable tree node, where each entry may nest child entries and carry optional landing-page
 * variants and an image.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class FaqInfoDTOOpenDto (
        val id: Long,
        val name: String?,
        val pageLanding: String?,
        val subFaqs: List<FaqInfoDTOOpenDto>?,
        val pageLandingDark: String?,
        val image: String?)
