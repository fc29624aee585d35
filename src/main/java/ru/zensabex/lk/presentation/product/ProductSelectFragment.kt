/*
 * Hosts the product selection screen in a Compose fragment. It builds a ProductSelectViewModel
 * from the isAbPayment argument, renders its LiveData state through ProductSelectView, and
 * forwards back, buy and showcase clicks. ViewModel events are observed on the view lifecycle, and
 * each ShowReplenish becomes a jNav call to the payment replenish screen with its product and
 * request.
 */
package ru.zensabex.lk.presentation.product

import android.os.Bundle
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider

import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class ProductSelectFragment : BaseComposeFragment() {

    /**
     * Lazy, so isAbPayment is read from the arguments at first use, not at construction. The
     * factory runs only when no ProductSelectViewModel is stored for this owner, so after
     * recreation the existing one is reused.
     */
    private val viewModel: ProductSelectViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            ProductSelectViewModel(isAbPayment)
        })[ProductSelectViewModel::class.java]
    }

    private var isAbPayment: Boolean by FragmentArgumentsDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        viewModel.apply {
            // Observed with viewLifecycleOwner, so the observer is removed when the view is
            // destroyed and is not duplicated when the view is recreated.
            viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
        }
    }


    override fun onStart() {
        super.onStart()
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // Null until the LiveData emits, so ProductSelectView has to accept a null state.
        val state: ProductSelectState? by viewModel.viewState.observeAsState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
        ) {
            ProductSelectView(
                state = state,
                onBackClicked = ::onBack,
                onBuyClicked = viewModel::onItemClicked,
                onShowcaseClicked = viewModel::onShowcaseClicked
            )
        }
    }

    private fun processEvent(event: ProductSelectEvent) {
        when (event) {
            is ProductSelectEvent.ShowReplenish -> {
                jNav(
                    NavigationScreen.Payment.Replenish(
                        product = event.shortClientProduct,
                        purchaseRequest = event.request
                    )
                )
            }
        }
    }
}
