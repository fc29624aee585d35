/*
 * Runs an auto-notification screen for a promo proposal. On creation it loads either a main or an
 * additional proposal in `launchIO`, then switches to the main thread to publish the state and
 * record watching. Button clicks report the chosen action for main proposals. They then route the
 * configured link to a deeplink, an in-app view, a poll page or an external browser by posting
 * one-shot events. A load failure other than cancellation is logged and closes the screen.
 */
package ru.zensabex.lk.presentation.motivation.auto_notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.LinkAction
import ru.zensabex.core.domain.model.LinkAction.ActionDeepLink
import ru.zensabex.core.domain.model.LinkAction.ActionWebView
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.ProposalActionType
import ru.zensabex.core.domain.model.ProposalActionType.ActionTypeDeeplink
import ru.zensabex.core.domain.model.ProposalActionType.ActionTypePoll
import ru.zensabex.core.domain.model.ProposalActionType.ActionTypeWebView
import ru.zensabex.core.domain.model.ProposalActionType.ExternalWebView
import ru.zensabex.core.domain.model.toAction1
import ru.zensabex.core.domain.model.toAction2
import ru.zensabex.core.domain.model.toAutoClose
import ru.zensabex.core.domain.model.toAutoWatching
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.domain.repository.ProposalRepository
import ru.zensabex.lk.presentation.motivation.auto_notification.AutoNotificationViewEvent.Close
import ru.zensabex.lk.presentation.motivation.auto_notification.AutoNotificationViewEvent.OpenWebView
import ru.zensabex.lk.presentation.motivation.auto_notification.AutoNotificationViewEvent.ShowVideo
import ru.zensabex.lk.presentation.promo.PromoProposalId
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate

class AutoNotificationViewModel(
  proposalId: PromoProposalId,
  private val proposalRepository: ProposalRepository = ProposalRepositoryImpl(),
  private val actionsRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
  private val accountProvider: AccountProvider = KoinJavaComponent.get(AccountProvider::class.java),
) : BaseViewModel<AutoNotificationViewEvent>() {

  private val _viewState = MutableLiveData<AutoNotificationViewState>()
  /**
   * Backed by `_viewState` through `delegate`, so what it reads and writes is tied to the LiveData
   * observers see.
   */
  private var state: AutoNotificationViewState by delegate(_viewState)
  val viewState: LiveData<AutoNotificationViewState> = _viewState

  init {
    // Additional proposals never set `state.proposal`, so their button clicks navigate without
    // reporting a status.
    when(proposalId) {
      is PromoProposalId.MainProposal -> loadProposal(proposalId.proposalId)
      is PromoProposalId.AdditionalProposal -> loadAdditionalProposal(proposalId.proposalId)
    }
  }

  override val logger: BaseViewModel.ErrorLogger
    get() = createErrorLogger()

  fun onFirstActionBtnClick() {
    // The status report runs only when a main proposal is loaded, while `proceedAction` runs in
    // either case.
    state.proposal?.let { updateProposalStatus(it.toAction1()) }
    proceedAction(
      state.autoNotification.btnActionType,
      state.autoNotification.btnLink
    )
  }

  fun onSecondActionBtnClick() {
    state.proposal?.let { updateProposalStatus(it.toAction2()) }
    proceedAction(
      state.autoNotification.secondBtnActionType,
      state.autoNotification.secondBtnLink
    )
  }

  /**
   * Acts only when the action type and the link kind agree. For example, `ActionTypeDeeplink`
   * paired with an `ActionWebView` link, or a null link, falls through to `else` and just closes.
   */
  private fun proceedAction(type: ProposalActionType, action: LinkAction?) {
    when {
      type is ActionTypeDeeplink && action is ActionDeepLink -> {
        // The deeplink is stored with the `AutoNotification` source before the screen closes.
        actionsRepository.putDeeplink(action.deeplink, DeeplinkSource.AutoNotification)
        close()
      }
      type is ActionTypeWebView && action is ActionWebView -> {
        post(ShowVideo(action.url))
      }
      type is ActionTypePoll && action is ActionWebView -> {
        // The investor id is appended to the URL with no separator. For a url "P" and an id of
        // "42" the result is "P42"; with no id the url is unchanged.
        val id = accountProvider.account.investorId ?: ""
        post(OpenWebView("${action.url}$id"))
      }
      type is ExternalWebView && action is ActionWebView -> {
        post(OpenWebView(action.url, externalBrowser = true))
      }
      else -> {
        close()
      }
    }
  }

  fun close() {
    post(Close)
  }

  fun closeWithResult() {
    // Reads `viewState.value`, so if nothing has loaded it only closes without reporting.
    viewState.value?.proposal?.let {
      updateProposalStatus(it.toAutoClose())
    }
    post(Close)
  }

  private fun loadProposal(proposalId: String) = launchIO {
    val result = runCatching {
      proposalRepository.getProposal(proposalId).also {
        // Turns a missing `autoNotification` into a failure, so the `!!` in the success branch
        // cannot throw.
        require(it.autoNotification != null)
      }
    }
    // State changes and closing happen on the main thread
    viewModelScope.launch(Dispatchers.Main) {
      result.onSuccess { proposal ->
        state = AutoNotificationViewState(proposal, proposal.autoNotification!!)
        // Records the watch time and sends the watching status, each in its own `launchAndForget`
        // call.
        setWatchingProposalStatus(proposal.proposalId.id)
        updateProposalStatus(proposal.toAutoWatching())
      }
    }
    // Cancellation is excluded so it is neither logged nor used to close the screen.
    result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let {
      logError(it)
      viewModelScope.launch(Dispatchers.Main) { close() }
    }
  }

  private fun loadAdditionalProposal(proposalId: String) = launchIO {
    val result = runCatching { proposalRepository.getAdditionalProposal(proposalId) }
    // State changes and closing happen on the main thread
    viewModelScope.launch(Dispatchers.Main) {
      result.onSuccess { proposal ->
        proposal?.autoNotification?.let {
          state = AutoNotificationViewState(null, it)
          setWatchingProposalStatus(proposal.id.id)
        } ?: close()
      }
    }
    result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let {
      logError(it)
      viewModelScope.launch(Dispatchers.Main) { close() }
    }
  }

  /**
   * Wraps `sendProposal` in `launchAndForget` and returns what that call returns.
   */
  private fun updateProposalStatus(proposal: Proposal) = launchAndForget {
    proposalRepository.sendProposal(proposal)
  }

  private fun setWatchingProposalStatus(id: String) = launchAndForget {
    proposalRepository.setProposalWatchTime(id)
  }
}
