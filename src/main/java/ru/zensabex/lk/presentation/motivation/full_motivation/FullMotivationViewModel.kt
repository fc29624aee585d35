/*
 * Loads a proposal by id when the view model is created, turns it into either an HTML or a
 * plain-text view state, and maps button taps to one-shot events for the screen. State is
 * published through a LiveData that skips equal consecutive values. Each click handler reads the
 * proposal from that state, so clicks assume loading has already succeeded. Email notification and
 * status updates run as background jobs that are not awaited, while a loading failure is logged
 * and closes the screen.
 */
package ru.zensabex.lk.presentation.motivation.full_motivation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.ProposalAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.toNotInteresting
import ru.zensabex.core.domain.model.toProcessing
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.analytics.flow.MotivationFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.domain.repository.ProposalRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import java.util.concurrent.CancellationException

/**
 * Marker inside proposal text that separates the text before a video from the part after it.
 */
private const val splitVideoString = "<video>"

class FullMotivationViewModel(
    proposalId: String,
    private val actionsRepository: PutDeeplinkRepository = get(PutDeeplinkRepository::class.java),
    private val proposalRepository: ProposalRepository = ProposalRepositoryImpl(),
    internal val motivationAnalytics: MotivationFlow = get(MotivationFlow::class.java),
    private val accountProvider: AccountProvider = get(AccountProvider::class.java)
) : BaseViewModel<FullMotivationEvent>() {

    private val _viewState: MutableLiveData<FullMotivationViewState> = MutableLiveData()
    /**
     * Equal consecutive states are not re-emitted to observers.
     */
    val viewState: LiveData<FullMotivationViewState> = _viewState.distinctUntilChanged()
    private var state by delegate(_viewState)

    override val logger: ErrorLogger
        get() = createErrorLogger()

    init {
        // Loading starts at construction, so the screen receives state without calling anything.
        loadProposal(proposalId)
    }

    fun onDisclaimerClick() {
        post(FullMotivationEvent.ShowDisclaimer(DisclaimerId.MotivationDetail))
    }

    fun onDeclineClick() {
        val proposal = state.proposal
        motivationAnalytics.onProposalDecline(proposal.proposalId.id, true)
        post(FullMotivationEvent.CloseWithResult(proposal.toNotInteresting()))
    }

    fun onAcceptClick(isFirstButton: Boolean) {
        val proposal = state.proposal
        motivationAnalytics.onProposalAccept(proposal)
        // The email notification is not awaited, so its outcome does not affect which action
        // follows.
        launchAndForget { proposalRepository.notifyByEmail(proposal) }

        // The first button uses the primary action, and the other button uses the secondary one.
        when (val action = if (isFirstButton) proposal.action else proposal.secondAction) {
            is ProposalAction.Deeplink -> {
                // The deeplink is stored before the screen closes with the proposal marked as
                // processing.
                actionsRepository.putDeeplink(action.deeplink, DeeplinkSource.Proposal)
                post(FullMotivationEvent.CloseWithResult(proposal.toProcessing()))
            }
            is ProposalAction.WebView -> post(FullMotivationEvent.ShowUrl(action.url))
            is ProposalAction.ExternalWebView -> post(FullMotivationEvent.ShowUrl(action.url, true))
            is ProposalAction.Poll -> {
                // The processing status is sent in the background, while the poll URL,
                // personalised with the investor id, opens right away.
                updateProposalStatus(proposal.toProcessing())
                val resultUrl = action.getPersonalUrl(accountProvider.account.investorId)
                post(FullMotivationEvent.ShowUrl(resultUrl))
            }
            is ProposalAction.InfoMessage -> {
                post(FullMotivationEvent.ShowInfoMessage(proposal.proposalId.id))
            }
            ProposalAction.Close,
            is ProposalAction.Event,
            -> post(FullMotivationEvent.Close)
        }
    }

    fun onActivityResult() {
        // Called when a launched screen returns, and the proposal is reported as processing
        // whatever that screen returned.
        post(FullMotivationEvent.CloseWithResult(state.proposal.toProcessing()))
    }

    private fun loadProposal(proposalId: String): Job = launchIO(showProgress = true) {
        runCatching { proposalRepository.getProposal(proposalId) }
            .also { result ->
                // UI updates are delivered on the main thread
                viewModelScope.launch(Dispatchers.Main) {
                    result.onSuccess { proposal ->
                        motivationAnalytics.showProposalDetail(proposalId)
                        state = onProposalLoaded(proposal)
                    }
                }
            }
            .onFailure {
                // Cancellation is not treated as an error, so it neither logs nor closes the
                // screen.
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) { post(FullMotivationEvent.Close) }
                }
            }
    }

    internal fun onProposalLoaded(proposal: Proposal): FullMotivationViewState =
        if (proposal.htmlBody != null) {
            // An HTML body takes priority, and the text and video fields are not used in that
            // case.
            FullMotivationViewState.HtmlProposalState(proposal, proposal.htmlBody!!)
        } else {
            val (text, videoUrl) = proposal.getTexts()
            FullMotivationViewState.PlainTextProposalState(proposal, text, videoUrl)
        }

    private fun Proposal.getTexts(): Pair<String, String?> =
        if (proposalText.contains(splitVideoString) && !videoUrl.isNullOrEmpty()) {
            val list = proposalText.split(splitVideoString)
            if (list.size >= 2) {
                list.first() to list.last()
            } else {
                proposalText to null
            }
        } else {
            proposalText to null
        }

    private fun updateProposalStatus(proposal: Proposal) {
        // Errors are caught by runCatching, so a failed status update goes unreported.
        launchIO { runCatching { proposalRepository.sendProposal(proposal) } }
    }
}
