/*
 * Ranks product states by weight; several share a weight, and weight order differs from
 * declaration order.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

enum class ProductStatus(val weight: Int): Serializable {
    Normal(6),
    NormalWithOperation(6),
    PendingWithMoney(5),
    Pending(4),
    ClosedOutput(2),
    OpenedOutput(3),
    Closed(1),
    OpenedZero(1)
}
