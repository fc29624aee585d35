/*
 * Wraps a list of SimplePoint; construction throws if the list is empty.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

class SimplePoints(
    val items: List<SimplePoint>
) : Serializable {
    init {
        require(items.isNotEmpty())
    }
}
