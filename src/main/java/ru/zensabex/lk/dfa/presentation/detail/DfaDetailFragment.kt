/*
 * A Compose screen that draws the state of DfaDetailViewModel and turns the ViewModel's events
 * into browser launches and dialogs. Koin builds the ViewModel from the serialized arguments of
 * the fragment. Clicks on a document, the action button and the disclaimer go to the ViewModel,
 * and process handles the events it sends back. Each onStart also restyles the system bars.
 */
package ru.zensabex.lk.dfa.presentation.detail

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.dfa.DfaDocumentInfo
import ru.zensabex.lk.dfa.R
import ru.zensabex.lk.navigation.args.DfaProductsArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.compose.components.buttons.PrimaryButton
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setLightNavigationBar

/**
 * Detail screen of one digital financial asset: its image, name, value and count, its documents,
 * the button to the platform and the disclaimer. The product comes from the "args" argument of the
 * graph entry, either whole or as an id the ViewModel loads.
 */
class DfaDetailFragment : BaseComposeFragment() {

    /**
     * The lambda runs on first access to viewModel. requireArguments throws if the fragment has no
     * arguments, and the cast throws if ARGS holds no DfaProductsArgs. parametersOf hands the args
     * to the Koin definition, which expects them as its first parameter.
     */
    private val viewModel: DfaDetailViewModel by viewModel {
        parametersOf(requireArguments().getSerializable(ARGS) as DfaProductsArgs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are observed with viewLifecycleOwner, so LiveData stops delivering them once the
        // view is destroyed and process never runs without a view.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    override fun onStart() {
        super.onStart()
        // activity is null when the fragment is detached, and the ?. calls then skip the styling.
        // Running this in onStart applies it again each time the screen becomes visible.
        activity?.setDarkStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {
        // The value is null until the ViewModel publishes a state. Until then the nav bar has an
        // empty title and only the image is drawn.
        val product = viewModel.viewState.observeAsState().value
        NavBarContainer(
            initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = product?.name.orEmpty(),
            onBackClick = ::onBack
        ) {
            // The image is drawn before the null check, so it appears while the product is still
            // loading.
            ComposableSingletonsDfaDetailFragment.darkDfaImage()
            // This returns from the container's content lambda only, so the nav bar still shows.
            if (product == null) return@NavBarContainer
            ScreenTitle(title = product.name, subtitle = product.typeName)
            Paragraph(
                text = AlfaFormatter.moneyTricky(product.netAssetValue, false, true),
                style = Styles.titleBody
            )
            Paragraph(
                text = stringResource(R.string.dfa_count, product.quantity.toString()),
                style = Styles.bodyPrimary
            )
            // listOfNotNull drops the documents the product lacks, so zero to three rows appear,
            // in the order conditions, presentation, release decision. Each row sends its document
            // key to the ViewModel.
            listOfNotNull(product.docConditions, product.docPresentation, product.releaseDecision)
                .forEach { document: DfaDocumentInfo ->
                    Paragraph(
                        text = document.name,
                        style = Styles.bodyPrimary,
                        onClick = { viewModel.onDocumentClick(document.key) }
                    )
                }
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = stringResource(R.string.dfa_details),
                onClick = viewModel::onActionClick
            )
            Disclaimer(
                text = stringResource(R.string.dfa_disclaimer),
                onClick = { viewModel.onDisclaimerClick() }
            )
        }
    }

    /**
     * ShowPdf is handled like OpenBrowser, by opening its link in a browser. The disclaimer dialog
     * has content only, and the bottom-sheet event adds a title to the same dialog.
     */
    private fun process(event: DfaDetailViewEvent) {
        when (event) {
            is DfaDetailViewEvent.OpenBrowser -> requireContext().openBrowser(event.link)
            is DfaDetailViewEvent.ShowPdf -> requireContext().openBrowser(event.link)
            is DfaDetailViewEvent.ShowDisclaimer ->
                AlfaDialogFragment.show(childFragmentManager, content = event.text)
            is DfaDetailViewEvent.ShowBottomSheet ->
                AlfaDialogFragment.show(childFragmentManager, title = event.title, content = event.text)
        }
    }

    private companion object {
        /**
         * Must match the argument name in the navigation graph. Otherwise getSerializable returns
         * null and the cast in the viewModel delegate throws.
         */
        const val ARGS = "args"
    }
}
