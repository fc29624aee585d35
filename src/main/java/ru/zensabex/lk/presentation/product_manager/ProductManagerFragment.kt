/*
 * Shows a product manager's page built from the navigation argument. The fragment creates its view
 * model from args.args, observes the view model's LiveData state in Compose and draws a scrolling
 * column holding the header and the content. A tap on a product in the content comes back through
 * navigateOnAds, which opens the showcase details of that single product.
 */
package ru.zensabex.lk.presentation.product_manager

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.product_manager.views.ManagerContent
import ru.zensabex.lk.presentation.product_manager.views.ManagerHeader
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel

/**
 * The management company of a product: its header, description, figures and the products it
 * manages; a tap on one of them opens its showcase card.
 */
class ProductManagerFragment : BaseComposeFragment() {

    private val args by navArgs<ProductManagerFragmentArgs>()

    private val viewModel: ProductManagerViewModel by alfaViewModel {
        // The lambda runs when the view model is first created, and reading args there resolves
        // the fragment's arguments lazily.
        ProductManagerViewModel(args.args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData emits, so the header and the content both
        // receive a possibly null state.
        val state by viewModel.viewState.observeAsState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
        ) {
            ManagerHeader(manager = state?.manager)
            ManagerContent(state = state, navigateOnAds = ::navigateOnAds)
        }
    }

    private fun navigateOnAds(product: ShortAdsProduct) {
        // Only the product's identifier is passed on, wrapped as a single-product argument for the
        // showcase screen.
        jNav(NavigationScreen.ShowcaseDetails(ProductDetailsArgs.Single(product.identifier)))
    }
}
