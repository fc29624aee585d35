/*
 * Shows an offer detail page in a web view and connects it to a view model built from the screen's
 * arguments. onCreateView builds the page, and its JS engine forwards close requests, deeplinks
 * and events. onViewCreated then subscribes to state and one-off events. A Loaded state gives the
 * page the offer URL, and a LoadError event shows a dialog that closes the screen.
 */
package ru.zensabex.alfa_wealth.presentation.offer_detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.feature.alfa_wealth.R
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.base.webInterface.AlfaJSEngine
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.setDarkNavigationBar
import ru.zensabex.ui.utils.setDarkStatusBar

class AlfaWealthDetailFragment(
) : BaseFragment() {

    private var args: AlfaWealthDetailArgs by FragmentArgumentsDelegate()

    /**
     * Koin creates the view model lazily on first access and passes args as its parameter.
     */
    private val viewModel: AlfaWealthDetailViewModel by viewModel { parametersOf(args) }

    private var webView: AlfaWealthPageWeb? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Any event the page sends is reported as interestShown, whatever its two arguments are.
        return AlfaWealthPageWeb(
            context = inflater.context,
            engine = AlfaJSEngine(
                onClose = { onBack() },
                openDeeplink = { viewModel.openDeeplink(it) },
                sendEvent = { _, _ -> viewModel.interestShown() }
            )
        ).apply {
            addBottomInset()
            // Kept so render can set the URL later, since observers are attached only after this
            // view exists.
            webView = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Tying the observers to viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.viewState.observe(viewLifecycleOwner) { state -> render(state) }
        viewModel.viewEvents.observe(viewLifecycleOwner) { event -> processEvent(event) }

        view.setBackgroundColor(Color.BLACK)
        activity?.let { it.setDarkStatusBar() }
        activity?.let { it.setDarkNavigationBar() }
    }

    private fun render(state: AlfaWealthDetailState) {
        // The trailing let makes this when an expression, so the compiler requires every state to
        // be handled; Loading draws nothing.
        when(state) {
            is AlfaWealthDetailState.Loading -> {}
            is AlfaWealthDetailState.Loaded -> {
                webView?.setUrl(state.offer.url)
            }
        }.let {}
    }

    private fun processEvent(event: AlfaWealthDetailEvent) {
        when(event) {
            AlfaWealthDetailEvent.LoadError -> {
                // Confirming the dialog leaves the screen, because there is no offer to show.
                AlfaDialogFragment.show(
                    fragmentManager = activity?.supportFragmentManager,
                    title = getString(R.string.alfa_wealth_error_title),
                    content = LL.alfa_wealth_error,
                    positiveActionTitle = getString(R.string.alfa_wealth_error_i_see),
                    onPositiveAction = { onBack() }
                )
            }
        }.let {}
    }

}
