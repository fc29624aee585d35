/*
 * Product details buttons, each tied to the name the server uses for it.
 */
package ru.zensabex.lk.domain.config

import java.io.Serializable

enum class ProductDetailsBtns(val serverName: String) : Serializable {
    EXCHANGE("EXCHANGE"),
    PURCHASE("PURCHASE"),
    REQUISITES("REQUISITES"),
    SALE("SALE");
}
