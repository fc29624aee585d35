/*
 * Serializable holder for two optional photo references, a regular one and a grey one.
 */
package ru.zensabex.core.domain.model.manager

import java.io.Serializable

data class ProductManagerPhoto(
    val photo: String?,
    val greyPhoto: String?
) : Serializable
