/*
 * Sealed interface for anything exposing an image string that may be null.
 */
package ru.zensabex.core.domain.model

sealed interface ImagedStructure {
    val image: String?
}
