package ru.zensabex.lk.presentation.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.ui.utils.BaseViewModelFactory

class ClientProductDetailViewModelProvider(
    private val creator: (() -> ViewModel)?,
    private val fragment: Fragment,
) : () -> ViewModel {
    /**
     * A given creator is wrapped in a factory; otherwise the view model is built from the
     * fragment's navigation args. Both are fragment-scoped, so repeated calls return one instance.
     */
    override fun invoke(): ViewModel = creator?.let {
        ViewModelProvider(fragment, BaseViewModelFactory(it))
            .get(ClientProductDetailViewModelV3::class.java)
    } ?: ViewModelProvider(
        fragment,
        BaseViewModelFactory { ClientProductDetailViewModelV3(ProductDetailFragmentArgs.fromBundle(fragment.requireArguments()).args) },
    ).get(ClientProductDetailViewModelV3::class.java)
}
