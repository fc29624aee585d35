/*
 * Drives the manager contacts sheet: it starts from a state built from the navigation arguments
 * with empty contact options, then loads the real options once at creation and replaces the state.
 * Each user action first reports an analytics event with the same event source, then posts a
 * one-off event for the screen. The private state property reads and writes the same LiveData that
 * viewState exposes.
 */
package ru.zensabex.manager.presentation.manager_detail

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.core.analytics.EventSource
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.manager.analytics.InvestManagerAnalyticsFlow
import ru.zensabex.manager.domain.ContactAction
import ru.zensabex.manager.domain.ContactType
import ru.zensabex.manager.domain.GetManagerContactOptionsInteractor
import ru.zensabex.manager.domain.ManagerContactOptions
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

class InvestManagerContactsViewModel(
    private val args: InvestManagerArgs,
    private val context: Context,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder,
    private val getManagerContactOptionsInteractor: GetManagerContactOptionsInteractor,
    private val investManagerAnalytics: InvestManagerAnalyticsFlow,
) : BaseViewModel<InvestManagerContactsEvent>() {

    /**
     * The getter builds a new logger, bound to this view model, on every access.
     */
    override val logger: BaseViewModel.ErrorLogger get() = errorLogger.build(this)

    private val manager: InvestManager = args.investManager
    private val showPhoto: Boolean = args.showPhoto
    private val eventSource: EventSource? = args.eventSource

    private val _viewState = NotNullMutableLiveData(
        InvestManagerContactsViewState(
            manager = manager,
            showPhoto = showPhoto,
            managerContactOptions = ManagerContactOptions()
        )
    )

    private var state: InvestManagerContactsViewState by _viewState.delegate()
    /**
     * The view state class does not override equals, so this only skips the same instance; every
     * newly built state still reaches observers.
     */
    val viewState: LiveData<InvestManagerContactsViewState> =
        _viewState.distinctUntilChanged()

    /**
     * This runs after the property initializers above, so _viewState already exists when load
     * starts.
     */
    init {
        load()
    }

    fun onEstimateClick() {
        investManagerAnalytics.onInvestManagerEstimateClick(eventSource)
        post(InvestManagerContactsEvent.ShowManagerEstimate(manager))
    }

    fun onShareText(shareText: String) {
        investManagerAnalytics.onInvestManagerShareText(eventSource)
        post(InvestManagerContactsEvent.ShareText(shareText))
    }

    fun onItemClicked(type: ContactType, contact: String) {
        investManagerAnalytics.onInvestManagerActionClick(type, eventSource)
        post(InvestManagerContactsEvent.Action(ContactAction(type, contact)))
    }

    private fun load() = launchIO {
        // A thrown error is captured here, and only onSuccess is handled below. On failure, the
        // initial state with empty options stays and no show event is reported.
        val result = runCatching {
            getManagerContactOptionsInteractor(manager)
        }
        // Returns to the main dispatcher before writing state and sending analytics.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { managerContactOptions ->
                state = InvestManagerContactsViewState(
                    manager = manager,
                    showPhoto = showPhoto,
                    managerContactOptions = managerContactOptions
                )
                // Reports the channels on offer. For example, a manager with a phone and email but
                // no Telegram name gives {PHONE, EMAIL}, plus WHATSAPP when a WhatsApp phone
                // resolves.
                investManagerAnalytics.onInvestManagerBottomSheetShow(
                    eventSource = eventSource,
                    contactTypes = setOfNotNull(
                        ContactType.PHONE.takeIf { state.phone != null },
                        ContactType.WHATSAPP.takeIf {
                            state.contactsActionsState
                                .getWhatsAppPhone(context) != null
                        },
                        ContactType.TELEGRAM.takeIf { state.telegram != null },
                        ContactType.EMAIL.takeIf { state.email != null },
                    )
                )
            }

        }
    }
}
