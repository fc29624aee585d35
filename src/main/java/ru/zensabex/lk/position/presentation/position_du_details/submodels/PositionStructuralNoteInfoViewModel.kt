/*
 * Loads barrier data for one structural-note position and exposes it as view state, plus an event
 * that opens a barrier-details bottom sheet. On construction the view model checks the asset
 * class, fetches join info through launchIO, maps it with createState and writes the result on the
 * main dispatcher. Failures other than cancellation are logged and shown as a retryable error
 * action, and retrying reruns the same load. A barrier click posts the descriptions held in the
 * current state.
 */
package ru.zensabex.lk.position.presentation.position_du_details.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.Clock
import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.domain.model.note.StructuralNoteJoinInfo
import ru.zensabex.lk.position.domain.repository.AssetNoteRepository
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_du_details.PositionStructuralNoteInfoError
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.BarrierDescription
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.StructuralNoteInfoState
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.getEquityOrdered2
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.common_error.ErrorAction

internal class PositionStructuralNoteInfoViewModel(
    private val args: PositionDetailsArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val realtimeClock: Clock = KoinJavaComponent.get(Clock::class.java),
    private val noteRepository: AssetNoteRepository = KoinJavaComponent.get(AssetNoteRepository::class.java),
) : BaseViewModel<PositionDetailsViewEvent.StructuralNoteEvent>() {

    private val _viewState = MutableLiveData<StructuralNoteInfoState>()
    private var state by _viewState.delegate()
    /**
     * Observers get a value only when it differs by equals from the previous one, so a retry that
     * yields an equal state does not re-render.
     */
    val viewState: LiveData<StructuralNoteInfoState> = _viewState.distinctUntilChanged()

    init {
        loadAll()
    }

    override val logger: ErrorLogger get() = errorLogger.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only this error type triggers a reload; any other action is left to the base handling
        // above.
        if (action is PositionStructuralNoteInfoError) loadAll()
    }

    fun action(action: PositionDetailsViewAction) {
        when (action) {
            PositionDetailsViewAction.OnBarrierInfoClicked -> {
                // The list is posted as createState built it: bottom, coupon, then recall, with
                // absent barriers or descriptions left out.
                post(PositionDetailsViewEvent.StructuralNoteEvent.ShowBarrierDetailsBottomSheet(state.barrierDescriptions))
            }
            else -> Unit
        }
    }

    private fun loadAll() {
        // For any other asset class nothing is loaded and viewState never receives a value.
        if (!args.assetClass.isStructuralNote) return
        launchIO {
            // createState runs inside runCatching, so an empty observationDates list also ends in
            // the logged, retryable error path.
            runCatching { noteRepository.getStructuralNoteBarriersJoinInfo(args.contractId, args.assetId).createState() }
                .onSuccess { newState ->
                    viewModelScope.launch(Dispatchers.Main) { state = newState }
                }
                .onFailure { error ->
                    if (error !is CancellationException) {
                        logError(error)
                        // The error action is added on the main dispatcher, just as the state
                        // write is.
                        viewModelScope.launch(Dispatchers.Main) { addErrorAction(PositionStructuralNoteInfoError) }
                    }
                }
        }
    }

    /**
     * The barrierDate search depends on list order because it takes the first date strictly after
     * today. For dates d1 < d2 < d3 with today equal to d2, the result is d3. Once today is past
     * d3, the result falls back to d3. Equities are shown in order from the largest percent down.
     */
    private fun StructuralNoteJoinInfo.createState(): StructuralNoteInfoState {
        return StructuralNoteInfoState(
            equities = getEquityOrdered2(this).sortedByDescending { it.percent },
            // Nearest upcoming observation date, or the last one once all have passed
            barrierDate = observationDates.firstOrNull { it.isAfter(realtimeClock.nowLocalDate()) }
                ?: observationDates.lastOrNull()
                ?: error("observationDates пустые"),
            maxDate = observationDates.lastOrNull() ?: error("observationDates пустые"),
            couponPerObservation = note.couponPerObservation,
            barrierDescriptions = listOfNotNull(
                bottomBarrier?.description?.let { BarrierDescription(Text(R.string.barrier_bottom), it.decapitalize()) },
                couponBarrier?.description?.let { BarrierDescription(Text(R.string.barrier_coupon), it.decapitalize()) },
                recallBarrier?.description?.let { BarrierDescription(Text(R.string.barrier_recall), it.decapitalize()) },
            ),
        )
    }

}

/**
 * Only a leading uppercase character is lowered, using Locale.ROOT so the result does not depend
 * on the device locale. An empty or already lowercase string comes back unchanged.
 */
internal fun String.decapitalize(): String =
    replaceFirstChar { if (it.isUpperCase()) it.lowercase(Locale.ROOT) else it.toString() }
