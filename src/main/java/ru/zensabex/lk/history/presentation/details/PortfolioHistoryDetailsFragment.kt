/*
 * Shows the details of one portfolio history entry with Compose, using a view model built from the
 * navigation arguments. The UI observes the view model's LiveData state and draws the detail
 * sections in a top container, with the action buttons below it. Clicks go back to the view model.
 * The view model answers with one-shot events, which processEvent turns into opening a file,
 * navigating to another screen or showing a bottom sheet. The repo hint is handled locally and
 * only opens an info sheet.
 */
package ru.zensabex.lk.history.presentation.details

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.news.BottomSheetInfo
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.LL
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.presentation.details.views.HistoryAdditional
import ru.zensabex.lk.history.presentation.details.views.HistoryButtonsContent
import ru.zensabex.lk.history.presentation.details.views.HistoryDetails
import ru.zensabex.lk.history.presentation.details.views.HistoryDocuments
import ru.zensabex.lk.history.presentation.details.views.HistoryRecommendation
import ru.zensabex.lk.navigation.backToMain
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.manager.presentation.manager_detail.InvestManagerContactsBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.bottom.BubbleBottomSheet
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.openFile
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class PortfolioHistoryDetailsFragment : BaseComposeFragment() {

    private val fragmentArgs by navArgs<PortfolioHistoryDetailsFragmentArgs>()

    /**
     * The view model is created lazily because navArgs can only read the arguments once the
     * fragment has them. ViewModelProvider returns the instance already stored for this fragment,
     * so the creator, and with it fragmentArgs.args, runs only when no view model exists yet.
     */
    internal val viewModel: PortfolioHistoryDetailsViewModel by lazy {
        ViewModelProvider(
            this, BaseViewModelFactory(
                creator = {
                    PortfolioHistoryDetailsViewModel(fragmentArgs.args)
                },
            ),
        ).get(PortfolioHistoryDetailsViewModel::class.java)
    }

    @Composable
    override fun FragmentContent() = viewModel.viewState.observeAsState().value.let { state ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1F) gives this container all the Column height left after the buttons, so the
            // buttons end up pinned below it at the bottom.
            NavBarContainer(
                modifier = Modifier.weight(1F),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = R.drawable.ic_cross_24,
                onBackClick = ::onBack,
            ) {
                state?.let {
                    // The repo hint callback receives a ContractOperation. The check of whether a
                    // repo sheet applies at all is done in showRepoBottomSheet, not here.
                    HistoryDetails(
                        state = it,
                        onRepoHintClicked = ::showRepoBottomSheet,
                    )
                    HistoryDocuments(
                        list = it.documents,
                        onDocumentClicked = { document -> viewModel.onDownloadClick(document) },
                    )
                    HistoryAdditional(
                        properties = it.history.historyProperties,
                    )
                    HistoryRecommendation(
                        recommendation = it.history.recommendation,
                    )
                }
            }
            // The buttons are placed outside the weighted container, as a sibling in the Column,
            // so they are not part of its content.
            if (state != null) {
                HistoryButtonsContent(
                    state = state,
                    onManagerClicked = viewModel::onManagerClicked,
                    onChatClicked = viewModel::onNavigateChat,
                    onAutopayClicked = viewModel::onAutopayClicked,
                    onRetryClicked = viewModel::onRetryClicked,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. This
        // keeps events from being delivered twice after the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // The system bar colours are applied again on every start, so they are restored each time
        // the fragment becomes visible.
        activity?.setThemedSystemBarsColor()
    }

    /**
     * Any operation that is neither a usual repo nor a reverse repo returns without showing a
     * dialog. Because typeRepoUsual is tested first, an entry with both flags set gets the usual
     * repo title and text.
     */
    internal fun showRepoBottomSheet(history: PortfolioHistory.ContractOperation) {
        val title = when {
            history.typeRepoUsual -> LL.history_repo_title
            history.typeReverseRepo -> LL.history_reverse_repo_title
            else -> return
        }

        // This when repeats the same branch order as the title lookup, so the title and the text
        // always come from the same repo type.
        val text = when {
            history.typeRepoUsual -> LL.history_repo_text
            history.typeReverseRepo -> LL.history_reverse_repo_text
            else -> return
        }

        showDialog(
            BubbleBottomSheet.new(
                data = BottomSheetInfo(
                    title = title,
                    textContent = TextContent.Plain(text),
                    buttonText = getString(R.string.understandably),
                ),
            ),
        )
    }

    /**
     * Each event is mapped to exactly one UI action. The navigation events forward their payloads
     * unchanged into the target screen.
     */
    private fun processEvent(event: PortfolioHistoryDetailsEvent) = when (event) {
        is PortfolioHistoryDetailsEvent.OpenFile -> openFile(event.uri)
        is PortfolioHistoryDetailsEvent.NavigateAutopayment -> {
            jNav(
                screen = NavigationScreen.Autopayment(
                    args = event.args,
                ),
            )
        }
        is PortfolioHistoryDetailsEvent.BackToMain -> getJoinNavigator().backToMain()
        is PortfolioHistoryDetailsEvent.NavigateReplenish -> {
            jNav(
                screen = NavigationScreen.Payment.Replenish(
                    product = event.shortClientProduct,
                    purchaseRequest = event.purchaseRequest,
                ),
            )
        }
        is PortfolioHistoryDetailsEvent.ShowManager -> {
            showDialog(
                InvestManagerContactsBottomSheet.newInstance(
                    event.manager,
                    true,
                    null,
                ),
            )
        }
    }
}
