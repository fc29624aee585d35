/*
 * Drives the wealth showcase screen through a two-stage load: the preview with privileges comes
 * first, then the offer groups and partners, moving the state from Loading to PartialLoaded to
 * Loaded. Loading starts in init, which also reports the entry point to analytics. Failures
 * register error actions, and onRetryAction maps each one back to the stage that failed. Click
 * handlers post one-shot events and read partners or the manager from the current state, while the
 * show handlers only report to analytics.
 */
package ru.zensabex.alfa_wealth.presentation.main

import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import androidx.lifecycle.LiveData
import ru.zensabex.alfa_wealth.domain.GetAlfaWealthOfferGroupsInteractor
import ru.zensabex.alfa_wealth.domain.GetAlfaWealthPreviewInteractor
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPrivilege
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPrivilegeAction
import ru.zensabex.alfa_wealth.presentation.analytics.AlfaWealthAnalytics
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.lk.navigation.args.AlfaWealthMainArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

internal class AlfaWealthMainViewModel(
    private val args: AlfaWealthMainArgs,
    private val getAlfaWealthPreviewInteractor: GetAlfaWealthPreviewInteractor,
    private val getAlfaWealthOfferGroupsInteractor: GetAlfaWealthOfferGroupsInteractor,
    private val errorLoggerBuilder: ErrorLogger.Builder,
    private val analytics: AlfaWealthAnalytics
) : BaseViewModel<AlfaWealthMainEvent>() {

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    private val _viewState = NotNullMutableLiveData<AlfaWealthMainState>(AlfaWealthMainState.Loading)
    private var state: AlfaWealthMainState by _viewState.delegate()
    val viewState: LiveData<AlfaWealthMainState> = _viewState

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Each error action reruns only its own stage. Any other action gets only the base
        // handling.
        when(action) {
            WealthPrivilegesError -> {
                partialLoad()
            }

            WealthOfferError -> {
                loadOffers()
            }

            WealthSilentOfferError -> {
                silentReloadOffers()
            }
        }
    }

    /**
     * The showcase event is reported before loading starts, and partialLoad sets Loading before
     * its request runs.
     */
    init {
        analytics.onAlfaWealthShowcaseShow(args.entryPoint)
        partialLoad()
    }

    fun onPrivilegeClick(privilege: AlfaWealthPrivilege) {
        // A privilege without an action opens on its own. MANAGER and PARTNERS need data from the
        // current state, and other actions are ignored.
        when(privilege.action) {
            null -> post(AlfaWealthMainEvent.ShowPrivilege(privilege))
            AlfaWealthPrivilegeAction.MANAGER -> {
                showPrivilegeManager()
            }
            AlfaWealthPrivilegeAction.PARTNERS -> {
                showPrivilegePartners(privilege)
            }
            else -> {}
        }
    }

    fun onOfferClick(offerId: Long, groupId: Long, groupName: String) {
        post(AlfaWealthMainEvent.ShowOfferDetail(offerId = offerId, groupId = groupId, groupName = groupName))
    }

    fun onOfferShow(offerId: Long, offerName: String) {
        analytics.onOfferShow(AlfaWealthOfferId(offerId), offerName, AlfaWealthOfferPosition.WEALTH)
    }

    fun onGroupShow(groupId: Long, groupName: String) {
        analytics.onGroupShow(AWGroupId(groupId), groupName)
    }

    fun onPartnersClick() {
        // The local copy allows a smart cast to Loaded. Before the offers arrive, the click does
        // nothing.
        val state = state
        if (state !is AlfaWealthMainState.Loaded) {
            return
        }
        post(AlfaWealthMainEvent.ShowPartners(AlfaWealthOfferPosition.WEALTH, state.partners))
    }

    fun onGroupClick(id: Long, title: String) {
        post(AlfaWealthMainEvent.ShowGroupDetail(groupId = id, title = title))
    }

    /**
     * Works only once the screen is Loaded. It never switches back to Loading, so the current
     * content stays visible while groups and partners refresh.
     */
    fun silentReloadOffers() {
        val state = state
        if (state !is AlfaWealthMainState.Loaded) {
            return
        }

        launchIO {
            runCatching { getAlfaWealthOfferGroupsInteractor.invoke(AlfaWealthOfferPosition.WEALTH) }.onSuccessUI {
                // The qualified name is needed because the local snapshot shadows the property.
                // Only groups and partners change; wealth is kept from the snapshot taken before
                // the request, so any state set in between is overwritten.
                this@AlfaWealthMainViewModel.state = state.copy(groups = it.first, partners = it.second)
            }.onFailureUI {
                // The silent error's retry calls this method again, so it is again ignored unless
                // the state is Loaded.
                addErrorAction(WealthSilentOfferError)
            }
        }
    }

    private fun showPrivilegePartners(privilege: AlfaWealthPrivilege) {
        val state = state
        if (state !is AlfaWealthMainState.Loaded) {
            return
        }

        post(AlfaWealthMainEvent.ShowPartners(
            position = AlfaWealthOfferPosition.WEALTH,
            partners = state.partners,
            title = privilege.name,
            subtitle = privilege.detailText,
            image = privilege.image
        ))
    }

    private fun showPrivilegeManager() {
        // Without a manager in the current state, neither the analytics call nor the event
        // happens.
        val manager = state.manager ?: return
        analytics.onManagerClick()
        post(AlfaWealthMainEvent.ShowManager(manager))
    }

    private fun partialLoad() {
        // Setting Loading here makes retries of the first stage show progress again.
        state = AlfaWealthMainState.Loading
        launchIO {
            runCatching { getAlfaWealthPreviewInteractor.invoke() }.onSuccessUI {
                // A null preview means the wealth section is unavailable. AccessDenied is posted
                // and the state stays Loading.
                if (it == null) {
                    post(AlfaWealthMainEvent.AccessDenied)
                    return@onSuccessUI
                }

                // This must be set before loadOffers, which requires PartialLoaded. Otherwise it
                // would call partialLoad again and restart the whole load.
                state = AlfaWealthMainState.PartialLoaded(wealth = it)
                // Fires on each successful preview load, including retries, whenever any privilege
                // has the MANAGER action.
                if (it.privileges.any { privilege -> privilege.action == AlfaWealthPrivilegeAction.MANAGER }) {
                    analytics.onManagerShown()
                }
                loadOffers()
            }.onFailureUI {
                addErrorAction(WealthPrivilegesError)
            }
        }
    }

    private fun loadOffers() {
        // From any state other than PartialLoaded, the full load restarts. For example, a
        // WealthOfferError retry while PartialLoaded reloads only the offers, but the same retry
        // after the state became Loading starts from the preview.
        val state = state as? AlfaWealthMainState.PartialLoaded
        if (state == null) {
            partialLoad()
            return
        }

        launchIO {
            runCatching { getAlfaWealthOfferGroupsInteractor.invoke(AlfaWealthOfferPosition.WEALTH) }.onSuccessUI {
                // The Loaded state takes wealth from the PartialLoaded snapshot, and groups and
                // partners from the pair's first and second items.
                this@AlfaWealthMainViewModel.state = AlfaWealthMainState.Loaded(wealth = state.wealth, groups = it.first, partners = it.second)
            }.onFailureUI {
                addErrorAction(WealthOfferError)
            }
        }
    }

}
