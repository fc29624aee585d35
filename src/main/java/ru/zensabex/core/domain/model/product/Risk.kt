/*
 * Risk score with an optional description; construction throws IllegalArgumentException unless the
 * score is within 1..5.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

data class Risk(
    val value: Int,
    val description: String?
) : Serializable {
    init {
        require(value in 1..5)
    }
}
