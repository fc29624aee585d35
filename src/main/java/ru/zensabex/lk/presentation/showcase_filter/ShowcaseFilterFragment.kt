/*
 * Compose screen that edits a showcase filter, with its view model seeded from the navigation
 * arguments. The content observes the view state and receives this fragment, so the action classes
 * can reach the view model. View events return through the view lifecycle. A result event stores
 * the filter under a fragment result key and then navigates up, while a close event navigates up
 * with no result. Callers receive the filter by registering subscribeToFilterResult.
 */
package ru.zensabex.lk.presentation.showcase_filter

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.observe
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel

class ShowcaseFilterFragment : BaseComposeFragment() {

    private val args by navArgs<ShowcaseFilterFragmentArgs>()

    /**
     * The lambda builds the view model from the searcher and filter passed in the navigation
     * arguments.
     */
    internal val viewModel: ShowcaseFilterViewModel by alfaViewModel {
        ShowcaseFilterViewModel(
            searcher = args.searcher,
            filter = args.filter,
        )
    }

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until the view state holds its first value.
        val showcaseFilterViewState = viewModel.viewState.observeAsState().value ?: return

        NavBarContainer(
            modifier = Modifier
                .background(CC.background.primary)
                .systemBarsPadding(),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            iconRight = R.drawable.ic_cross_24,
            onRightIconClicked = ::onBack,
        ) {
            ShowcaseFilterContent(
                state = showcaseFilterViewState,
                fragment = this@ShowcaseFilterFragment
            )
        }
    }

    @Composable
    internal fun getButtonText(flatNumber: Int): String {
        // A count of zero shows the dedicated empty text. Any other count appends a plural phrase
        // to the base text; for example, 5 gives the base text followed by the short plural form
        // for 5.
        return if (flatNumber == 0) {
            stringResource(R.string.filter_searcher_empty)
        } else {
            // The count is used both to choose the plural form and as its format argument.
            val stringFlatNumber = resources.getRuQuantityString(
                plural = Plural.ProductsInCollectionShort,
                quantity = flatNumber,
                flatNumber,
            )
            stringResource(R.string.filter_searcher) + stringFlatNumber
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)

        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    private fun process(event: ShowcaseFilterViewEvent) {
        when (event) {
            is ShowcaseFilterViewEvent.CloseWithResult -> closeWithResult(event.filter)
            is ShowcaseFilterViewEvent.Close -> close()
        }
    }

    private fun closeWithResult(filter: ShowcaseFilter) {
        // The result is set before navigateUp. The caller's listener receives it once its
        // lifecycle is started.
        setFilterResult(this, filter)
        getJoinNavigator().navigateUp()
    }

    private fun close() {
        getJoinNavigator().navigateUp()
    }

    companion object {

        private fun setFilterResult(
            fragment: BaseFragment,
            filter: ShowcaseFilter,
        ) = fragment.setFragmentResult(
            requestKey = REQUEST_KEY_FILTER,
            bundleOf(
                BUNDLE_KEY_FILTER to filter,
            )
        )

        /**
         * The caller registers this under the same request key. A bundle entry that is missing or
         * is not a ShowcaseFilter is ignored.
         */
        fun Fragment.subscribeToFilterResult(listener: (filter: ShowcaseFilter) -> Unit) {
            setFragmentResultListener(REQUEST_KEY_FILTER) { _, bundle: Bundle ->
                val filter = bundle.getSerializable(BUNDLE_KEY_FILTER) as? ShowcaseFilter
                filter?.let(listener)
            }
        }
    }
}

/**
 * The setter and the listener share these keys, so changing only one side stops delivery.
 */
private const val REQUEST_KEY_FILTER = "showcase_filter_request"
private const val BUNDLE_KEY_FILTER = "showcase_filter_args"
