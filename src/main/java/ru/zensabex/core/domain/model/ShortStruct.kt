/*
 * Serializable pairing of an id with an optional image, fulfilling ImagedStructure.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

data class ShortStruct(
    val id: String,
    override val image: String?,
): ImagedStructure, Serializable
