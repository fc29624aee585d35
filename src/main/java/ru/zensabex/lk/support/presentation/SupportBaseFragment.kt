/*
 * Support screen that builds its own view model and fills the parent fragment's composable header
 * and content slots with the base views, sending their callbacks to that view model.
 */
package ru.zensabex.lk.support.presentation

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider

import ru.zensabex.lk.support.presentation.views.FAQContentBase
import ru.zensabex.lk.support.presentation.views.FAQHeaderBase
import ru.zensabex.ui.utils.BaseViewModelFactory

class SupportBaseFragment : SupportManagerFragment() {

    /**
     * Built on first access and scoped to this fragment through ViewModelProvider; the factory
     * lambda runs only when no instance is stored yet.
     */
    override val viewModel: SupportManagerViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory {
                SupportManagerViewModel(false)
            },
        ).get(SupportManagerViewModel::class.java)
    }

    @Composable
    override fun FAQHeader(state: SupportManagerViewState?) {
        // state is unused here; back is handled by the fragment's own onBack, not the view model.
        FAQHeaderBase(
            onCallClicked = viewModel::onCallClicked,
            onMessageClicked = viewModel::onMessageClicked,
            onBackClicked = ::onBack,
        )
    }

    @Composable
    override fun FAQContent(state: SupportManagerViewState) {
        // state is passed through unchanged.
        FAQContentBase(
            state = state,
            onFAQuestionClicked = viewModel::onFAQuestionClicked,
            onEducationBannerClicked = viewModel::onEducationBannerClicked,
            onSearchTextUpdated = viewModel::onSearchTextUpdated,
        )
    }
}
