package ru.zensabex.lk.presentation.showcase_detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.zensabex.ui.utils.BaseViewModelFactory

class ShowcaseDetailViewModelProvider(
    private val creator: (() -> ViewModel)?,
    private val fragment: Fragment,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Without a creator, ShowcaseDetailViewModel is built from the fragment's navigation args.
        // Either way the instance is scoped to the fragment, and the factory runs only when no
        // instance exists yet.
        return if (this.creator == null) {
            ViewModelProvider(
                this.fragment,
                BaseViewModelFactory { ShowcaseDetailViewModel(ShowcaseDetailFragmentArgs.fromBundle(this.fragment.requireArguments()).args) }
            ).get(ShowcaseDetailViewModel::class.java)
        } else {
            ViewModelProvider(
                this.fragment,
                BaseViewModelFactory(this.creator)
            ).get(ShowcaseDetailViewModel::class.java)
        }
    }
}
