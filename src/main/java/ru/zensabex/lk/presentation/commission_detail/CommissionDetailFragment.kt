/*
 * Shows commission details in Compose. The fragment reads its navigation arguments, builds a view
 * model from the nested args object, and redraws CommissionDetailView on every viewState emission.
 */
package ru.zensabex.lk.presentation.commission_detail

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.navArgs

import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel

class CommissionDetailFragment : BaseComposeFragment() {

    private val args by navArgs<CommissionDetailFragmentArgs>()
    private val viewModel by alfaViewModel { CommissionDetailViewModel(args.args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hooks the view model into the base fragment's shared observation.
        observeBase(viewModel)
    }

    @Composable
    override fun FragmentContent() {

        val viewState = viewModel.viewState.observeAsState()

        // The value is null until viewState first emits, and the view gets it as is; ::onBack
        // handles its back action.
        CommissionDetailView(viewState.value, ::onBack)
    }
}
