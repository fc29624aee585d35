/*
 * Drives a rating screen: the chosen star value selects a RatingViewState, and the send button
 * acts on whichever state is current. Low ratings are saved together with the feedback text and
 * then lead to Finish. High ratings are saved and then lead to the store. Events go out through
 * the base class, and repository calls run through launchIO, where failures are logged and shown
 * as a message.
 */
package ru.zensabex.lk.presentation.promo.rating

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.RatingFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.RatingRepository
import ru.zensabex.lk.presentation.promo.rating.RatingViewEvents.NavigateBack
import ru.zensabex.lk.presentation.promo.rating.RatingViewEvents.NavigateToGoogleStore
import ru.zensabex.lk.presentation.promo.rating.RatingViewState.BadRating
import ru.zensabex.lk.presentation.promo.rating.RatingViewState.Finish
import ru.zensabex.lk.presentation.promo.rating.RatingViewState.GoodRating
import ru.zensabex.lk.presentation.promo.rating.RatingViewState.Start
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData

class RatingViewModel(
    private val ratingRepository: RatingRepository = KoinJavaComponent.get(RatingRepository::class.java),
    private val analytics: RatingFlow = KoinJavaComponent.get(RatingFlow::class.java)
) : BaseViewModel<RatingViewEvents>() {

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    private val _viewState = NotNullMutableLiveData<RatingViewState>(Start)
    val viewState: LiveData<RatingViewState> = _viewState

    /**
     * Kept apart from the state, so text typed for a low rating comes back when the user picks
     * another high rating and then a low one again.
     */
    private var feedbackText: String = ""

    private val state get() = _viewState.value

    init {
        analytics.onRatingShowed()
    }

    /**
     * For example, 2 gives BadRating(feedbackText, 2) and 5 gives GoodRating(5); values outside
     * 0..5 leave the state unchanged.
     */
    fun onRatingChanged(ratingValue: Int) = when (ratingValue) {
        0 -> post(Start)
        in 1..3 -> post(BadRating(feedbackText, ratingValue))
        in 4..5 -> post(GoodRating(ratingValue))
        else -> {}
    }

    /**
     * In Finish the same button closes the screen, so pressing it again after a saved low rating
     * navigates back.
     */
    fun onSendBtnClicked() {
        when (val currentState = state) {
            is Start -> {} // do nothing
            is BadRating -> rateBad(currentState)
            is GoodRating -> rateGood(currentState)
            is Finish -> post(NavigateBack)
        }
    }

    fun onFeedbackTextChanged(text: String) {
        feedbackText = text
        // Posting a fresh BadRating recomputes isEnabled from the new text length.
        post(BadRating(feedbackText, state.currentRating))
    }

    fun onLaterClicked() {
        analytics.onRatingLaterClicked()
        post(NavigateBack)
    }

    fun onBackPressed() {
        // Analytics receives the whole current state along with its rating and the typed text.
        analytics.onRatingCloseClicked(state, state.currentRating, feedbackText)
        post(NavigateBack)
    }

    private fun rateBad(currentState: BadRating) {
        analytics.onSendRatingClicked(currentState.currentRating)
        launchIO(true) {
            runCatching {
                ratingRepository.saveAppRate(currentState.currentRating, currentState.feedbackText)
            }.apply {
                if (isSuccess) post(Finish(currentState.currentRating))
                // A cancellation is neither logged nor shown; any other failure is logged, and the
                // error message is shown on the main thread.
                exceptionOrNull()?.takeIf { it !is CancellationException }?.also {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (isFailure) showErrorMessage(R.string.rating_rate_error)
                    }
                }
            }
        }
    }

    private fun rateGood(currentState: GoodRating) {
        analytics.onMarketRatingClicked(currentState.currentRating)
        launchIO(true) {
            runCatching {
                ratingRepository.saveAppRate(currentState.currentRating)
            }.apply {
                // Only a successful save leads to the store; after a failure the state stays
                // GoodRating, so pressing send calls rateGood again.
                if (isSuccess) post(NavigateToGoogleStore)
                exceptionOrNull()?.takeIf { it !is CancellationException }?.also {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (isFailure) showErrorMessage(R.string.rating_rate_error)
                    }
                }
            }
        }
    }

    /**
     * Because postValue is used, the IO coroutines can set state from a background thread.
     */
    private fun post(state: RatingViewState) = _viewState.postValue(state)

}
