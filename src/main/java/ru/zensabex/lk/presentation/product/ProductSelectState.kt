/*
 * Screen snapshot: the items to list and whether the showcase link is offered.
 */
package ru.zensabex.lk.presentation.product

data class ProductSelectState(
    val products: List<ProductSelectItem>,
    val isShowcaseAvailable: Boolean,
)
