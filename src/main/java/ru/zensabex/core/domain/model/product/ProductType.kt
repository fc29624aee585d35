/*
 * Lists the two product kinds, Fund and Du, as a Serializable enum.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

enum class ProductType : Serializable {
    Fund,
    Du
}
