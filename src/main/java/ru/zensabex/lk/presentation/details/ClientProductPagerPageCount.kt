/*
 * Gives the pager one page per tab by returning the tab list's size.
 */
package ru.zensabex.lk.presentation.details

import ru.zensabex.lk.domain.model.product.ProductTabTypeV3

internal class ClientProductPagerPageCount(
    private val tabs: List<ProductTabTypeV3>,
) : () -> Int {
    override fun invoke(): Int = tabs.size
}
