/*
 * Loads one proposal by id as soon as the view model is created, and publishes it as view state.
 * It also turns the message button's action into a view event, or into a stored deeplink. Loading
 * runs through launchIO, and a successful result is written to state on the main dispatcher. A
 * failure other than cancellation is logged and closes the screen. Button handling reads
 * state.proposal, so it relies on an earlier successful load having set state.
 */
package ru.zensabex.lk.presentation.motivation.info_message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.ProposalAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.domain.repository.ProposalRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate

class MotivationInfoMessageViewModel(
    proposalId: String,
    private val proposalRepository: ProposalRepository = ProposalRepositoryImpl(),
    private val actionsRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
    private val accountProvider: AccountProvider = KoinJavaComponent.get(AccountProvider::class.java)
) : BaseViewModel<MotivationInfoMessageViewEvent>() {

    private val _viewState = MutableLiveData<MotivationInfoMessageViewState>()
    val viewState: LiveData<MotivationInfoMessageViewState> = _viewState

    /**
     * Backed by _viewState through delegate(), so assigning state is how the loaded proposal
     * reaches viewState observers.
     */
    private var state: MotivationInfoMessageViewState by _viewState.delegate()


    init {
        loadProposal(proposalId)
    }


    override val logger get() = createErrorLogger()


    fun onActionBtnClick() {

        // A proposal without a message has no button action, so the click just closes the screen.
        state.proposal.message?.let {
            proceedAction(it.btnAction)
        } ?: close()
    }

    private fun proceedAction(action: ProposalAction) {

        when(action) {
            is ProposalAction.Deeplink -> {
                // The deeplink is handed to the repository with Proposal as its source, and the
                // screen then closes instead of navigating itself.
                actionsRepository.putDeeplink(action.deeplink, DeeplinkSource.Proposal)

                close()
            }
            is ProposalAction.WebView -> {
                post(MotivationInfoMessageViewEvent.OpenWebView(action.url), immediately = false)
            }
            is ProposalAction.Poll -> {
                // Poll URLs are built per user from the current account's investorId before being
                // opened in the web view.
                action.getPersonalUrl(accountProvider.account.investorId)
                    .let { post(MotivationInfoMessageViewEvent.OpenWebView(it), immediately = false) }
            }
            is ProposalAction.ExternalWebView -> {
                post(MotivationInfoMessageViewEvent.OpenWebView(action.url, externalBrowser = true), immediately = false)
            }
            is ProposalAction.Close -> {

                close()
            }
            is ProposalAction.InfoMessage -> {

                close()
            }
            is ProposalAction.Event -> close()

            // other actions are ignored on this screen
            else -> {}
        }
    }

    fun close() {

        // Close is posted with immediately set to false, the same as the web view events.
        post(MotivationInfoMessageViewEvent.Close, false)
    }

    private fun loadProposal(id: String) = launchIO {

        runCatching { proposalRepository.getProposal(id) 
        }.also { result ->

            viewModelScope.launch(Dispatchers.Main) {

                // State is assigned on the main dispatcher, not in the IO coroutine that fetched
                // the proposal.
                result.onSuccess { state = MotivationInfoMessageViewState(it) }
            }

            result.exceptionOrNull()?.let {

                // Cancellation is not treated as a load failure, so it is neither logged nor
                // closes the screen.
                if (it !is CancellationException) {

                    logError(it)

                    viewModelScope.launch(Dispatchers.Main) {

                        if (result.exceptionOrNull() != null) close()
                    }
                }
            }
        }
    }
}
