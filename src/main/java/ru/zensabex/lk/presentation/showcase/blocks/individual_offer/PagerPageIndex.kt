/*
 * Returns the page number unchanged, as an (Int) -> Int function object.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

private object PagerPageIndex : (Int) -> Int {
    override fun invoke(page: Int): Int = page
}
