/*
 * Exposes an optional fund type string for products that carry one.
 */
package ru.zensabex.data.dto

interface FundTypableProduct {
    val fundType: String?
}
