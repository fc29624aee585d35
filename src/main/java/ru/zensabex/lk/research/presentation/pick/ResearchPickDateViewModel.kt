/*
 * Drives a screen where the user picks a date and an hour for a research booking. On creation it
 * sends a calendar-show analytics event and loads the current booking and the available dates
 * together, starting on the first available day; a retry runs the same load again. Date and hour
 * clicks replace the view state. The next action books the picked slot, reads the booking back and
 * posts a navigation event.
 */
package ru.zensabex.lk.research.presentation.pick

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.joda.time.LocalDate
import ru.zensabex.data.network.ApiError
import ru.zensabex.lk.research.analytics.ResearchAnalytics
import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.lk.research.domain.model.ResearchHour
import ru.zensabex.lk.research.domain.repository.ResearchRepository
import ru.zensabex.lk.research.presentation.success.ResearchFinalArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class ResearchPickDateViewModel(
   private val errorLoggerBuilder: ErrorLogger.Builder,
   private val researchRepository: ResearchRepository,
   private val analytics: ResearchAnalytics,
) : BaseViewModel<ResearchPickDateViewEvent>() {

   @Suppress("SecondaryConstructor")
   constructor(
      module: ResearchDiModule
   ) : this(
      errorLoggerBuilder = module.errorLoggerBuilder,
      researchRepository = module.researchRepository,
      analytics = module.analytics
   )

   internal val _viewState = MutableLiveData<ResearchPickDateViewState>()
   private var state by _viewState.delegate()

   val viewState: LiveData<ResearchPickDateViewState> = _viewState

   override val logger: ErrorLogger
      get() = errorLoggerBuilder.build(vm = this)

   init {
      analytics.afInterviewCalendarShow()
      loadInitial()
   }

   override fun onRetryAction(action: ErrorAction) {
      super.onRetryAction(action)
      loadInitial()
   }

   private fun loadInitial() = launchIO(true) {
      runCatching {
         val booking = researchRepository.getUserResearchBooking()
         val dates = researchRepository.getAvailableDates()
         // If no day is available, error() throws inside runCatching, so the user gets a retryable
         // error action instead of a screen with no day selected.
         val date = dates.firstAvailableDay ?: error("дата всегда должна быть найдена")

         ResearchPickDateViewState(
            dates = dates,
            selectedDate = date,
            pickedHour = null,
            currentBooking = booking
         )
      }.onSuccessUI {
         _viewState.value = it
      }.onFailureUI {
         addErrorAction(
            SimpleErrorAction
         )
      }
   }

   fun onNextClicked() {
      analytics.afInterviewCalendarNextClick()
      val date = state.selectedDate
      val hour = state.pickedHour
      // The next-click analytics event is sent even when no hour is picked, but nothing is booked.
      if (hour == null) return

      launchIO(true) {
         runCatching {
            // The current booking id, or null when there is none, goes with the new slot. The
            // booking is then read again, so the final screen shows what the repository returns; a
            // null result throws and goes to the failure branch.
            researchRepository.makeBooking(state.currentBooking?.id, date, hour)
            researchRepository.getUserResearchBooking()!!
         }.onSuccessUI { booking ->
            post(ResearchPickDateViewEvent.NavigateFinal(ResearchFinalArgs(booking)))
         }.onFailureUI {
            // Only ResearchError02 opens the busy sheet; any other failure shows the generic error
            // message.
            when (it) {
               is ApiError.ResearchError02 -> post(ResearchPickDateViewEvent.ShowBusyBottom)
               else -> showErrorMessage()
            }
         }
      }
   }

   fun onDateClicked(date: LocalDate) {
      // The hour is cleared because it was picked from the previous date's hours.
      state = state.copy(selectedDate = date, pickedHour = null)
   }

   fun onHourClicked(hour: ResearchHour) {
      // The selected date must be a key in the dates map, or !! throws.
      val dateInfo = state.dates.dates[state.selectedDate]!!

      // Clicking the already picked hour deselects it
      state = if (!dateInfo.isHourAvailable(hour)) {
         // Clicking an unavailable hour keeps the state as it is. With 10:00 picked, clicking
         // 11:00 picks 11:00, and clicking 10:00 again clears the pick.
         state
      } else if (state.pickedHour == null) {
         state.copy(pickedHour = hour)
      } else if (hour != state.pickedHour) {
         state.copy(pickedHour = hour)
      } else {
         state.copy(pickedHour = null)
      }
   }
}
