/*
 * Supplies a new CapitalGuideViewModel on every call, as a plain function object.
 */
package ru.zensabex.lk.presentation.capital_guide

object CapitalGuideViewModelCreator : () -> CapitalGuideViewModel {
    override fun invoke(): CapitalGuideViewModel {
        return CapitalGuideViewModel()
    }
}
