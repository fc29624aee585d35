/*
 * Gets the fragment-scoped CapitalGuideViewModel from ViewModelProvider, using the default factory
 * when no creator is given and otherwise wrapping the creator in BaseViewModelFactory.
 */
package ru.zensabex.lk.presentation.capital_guide

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.zensabex.ui.utils.BaseViewModelFactory

class CapitalGuideViewModelProvider(
    private val creator: (() -> CapitalGuideViewModel)?, private val fragment: Fragment
) : () -> CapitalGuideViewModel {
    override fun invoke(): CapitalGuideViewModel {
        return if (creator == null) {
            ViewModelProvider(fragment).get(CapitalGuideViewModel::class.java)
        } else {
            // ViewModelProvider asks the factory only when the fragment's store has no instance
            // yet, so later calls return the stored model.
            ViewModelProvider(fragment, BaseViewModelFactory(creator))
                .get(CapitalGuideViewModel::class.java)
        }
    }
}
