/*
 * Runs a multi-page survey screen: it loads the survey and any saved progress, keeps the current
 * page and its selected answers in a LiveData state, and moves between pages by applying those
 * answers to the survey result. Next and previous both run the answers through applyAnswers. Next
 * shows validation errors, while previous falls back to the unchanged result. Results for pages
 * before the last are saved in the background only when their hash changed, and on the last page
 * the result goes to finish, which leads to the final screen. Loading starts in init and runs
 * again when a SimpleErrorAction is retried.
 */
package ru.zensabex.survey.presentation.survey

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.survey.AnswerId
import ru.zensabex.core.domain.model.survey.Survey
import ru.zensabex.core.domain.model.survey.SurveyAction
import ru.zensabex.core.domain.model.survey.SurveyAnswer
import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.survey.domain.SurveyRepository
import ru.zensabex.data.survey.domain.SurveyResult
import ru.zensabex.data.survey.domain.SurveyValidationError
import ru.zensabex.data.survey.domain.applyAnswers
import ru.zensabex.data.survey.domain.toNext
import ru.zensabex.data.survey.domain.toPrev
import ru.zensabex.lk.navigation.args.SurveyArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.survey.data.SurveyAnalyticsFlow
import ru.zensabex.survey.di.SurveyModule
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class SurveyViewModel private constructor(
    private val surveyId: SurveyId,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val surveyRepository: SurveyRepository,
    private val deeplinkRepository: PutDeeplinkRepository,
    private val analytics: SurveyAnalyticsFlow,
) : BaseViewModel<SurveyEvent>() {

    private val _viewState = MutableLiveData<SurveyState>()

    /**
     * The other methods read and write the current screen state through this delegate over
     * _viewState.
     */
    private var state by _viewState.delegate()

    /**
     * Observers are not notified when an assigned state equals the previous one.
     */
    val viewState: LiveData<SurveyState> = _viewState.distinctUntilChanged()

    constructor(args: SurveyArgs, module: SurveyModule) : this(
        surveyId = SurveyId(args.id),
        errorLoggerBuilder = module.getErrorLoggerBuilder,
        surveyRepository = KoinJavaComponent.get(SurveyRepository::class.java),
        deeplinkRepository = module.deeplinkRepository,
        analytics = module.surveyAnalytics,
    )

    init {
        // Loading is asynchronous, so until it completes _viewState.value is null; onNextClick
        // then does nothing and onPrevClick closes the screen.
        load()
    }

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    fun onNextClick() {
        val surveyState = _viewState.value ?: return
        val survey = surveyState.survey
        val result = try {
            // applyAnswers validates the page; on a SurveyValidationError the error is shown and
            // the user stays on the same page.
            surveyState.result.applyAnswers(survey, surveyState.normalizedAnswers())
        } catch (e: SurveyValidationError) {
            post(SurveyEvent.ShowError(e))
            return
        }

        // Only the first selected answer on the page that carries an action fires it. For example,
        // with selected answers A (no action), B (URL) and C (deeplink), only B's URL is opened.
        result.getAnswers(surveyState.result.current).selected.firstNotNullOfOrNull { it.first.action }?.apply {
            doSurveyAction(this)
        }

        if (!result.isLast) {
            // This saves progress before advancing, so a resumed survey can start from this
            // result.
            silentSave(survey.id, result)
            state = SurveyState.new(
                survey = survey,
                result = result.toNext(survey),
            )
        } else {
            launchIO(true) {
                // runCatching also captures cancellation, which is why the failure branch checks
                // for CancellationException before logging.
                val finishResult = runCatching { surveyRepository.finish(surveyId, result) }
                // The finish result is delivered on the main thread, where analytics and
                // navigation run.
                viewModelScope.launch(Dispatchers.Main) {
                    finishResult.onSuccess { sf ->
                        analytics.onShowSurveyFinal(surveyId)
                        post(SurveyEvent.ToFinal(sf, surveyId))
                    }
                }
                finishResult.exceptionOrNull()?.let { e ->
                    if (e !is CancellationException) {
                        logError(e)
                        // The server's ApiError message is shown when present; otherwise a generic
                        // error is shown.
                        viewModelScope.launch(Dispatchers.Main) {
                            (e as? ApiError)?.message?.apply { showErrorMessage(this) } ?: showErrorMessage()
                        }
                    }
                }
            }
        }
    }

    private fun doSurveyAction(surveyAction: SurveyAction) {
        when (surveyAction) {
            is SurveyAction.WebUrl -> post(SurveyEvent.ShowUrl(Uri.parse(surveyAction.action)))
            is SurveyAction.Deeplink -> when (surveyAction.action) {
                is DeeplinkAction.ShowGoogleStore -> post(SurveyEvent.RateApp)
                else -> {
                    deeplinkRepository.putDeeplink(surveyAction.action, DeeplinkSource.Survey)
                    post(SurveyEvent.Close)
                }
            }
        }
    }

    private fun silentSave(id: SurveyId, newResult: SurveyResult) {
        val newHash = newResult.getHash()
        // Comparing hashes skips a repeat save when the user navigates without changing answers.
        // The hash is recorded before the save is launched.
        if (state.savedResultHash != newHash) {
            state = state.copy(savedResultHash = newHash)
            launchAndForget {
                surveyRepository.save(id, newResult)
            }
        }
    }

    private fun SurveyState.normalizedAnswers(): List<Pair<SurveyAnswer, String>> =
        selectedAnswers.map { it.answer to it.customValue }

    fun onPrevClick() {
        val surveyState = _viewState.value
        // On the first page, or before anything has loaded, back closes the survey.
        if (surveyState != null && !surveyState.result.isFirst) {

            val survey = surveyState.survey
            val result = try {
                surveyState.result.applyAnswers(survey, surveyState.normalizedAnswers())
            } catch (e: SurveyValidationError) {
                // Invalid answers do not block going back; the result as it was is saved, and
                // navigation continues from it.
                surveyState.result
            }

            silentSave(survey.id, result)
            state = SurveyState.new(
                survey = survey,
                result = result.toPrev(survey),
            )
        } else {
            post(SurveyEvent.Close)
        }
    }

    fun onCloseClick() {
        post(SurveyEvent.Close)
    }

    fun onQuestionChecked(answerId: AnswerId, isChecked: Boolean) {
        state = state.setAnswer(answerId, isChecked)

        val answersState = state.answersState
        // After a toggle, the keyboard is hidden only on pages that have custom answers, none of
        // which is selected now.
        val customItems = answersState.items.filter { it.answer.isCustom }

        if (customItems.isNotEmpty()) {
            if (customItems.any { it.selected }) {
                return
            } else {
                // no custom answer is selected, so its text input is no longer needed
                post(SurveyEvent.HideKeyboard)
            }
        }
    }

    fun onCustomChanged(answerId: AnswerId, value: String) {
        // The custom text is stored in state, and onNextClick later reads it through
        // normalizedAnswers.
        state = state.setCustomAnswer(answerId, value)
    }

    fun onIntroResult(result: Boolean) {
        // Declining the intro closes the survey; accepting it changes nothing here.
        if (!result) {
            post(SurveyEvent.Close)
        }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only SimpleErrorAction, which load reports on failure, triggers a reload.
        if (action is SimpleErrorAction) {
            load()
        }
    }

    private fun load(): Job = launchIO(true) {
        // getSurvey yields both the survey and the saved result it resumes from.
        val loadResult = runCatching { surveyRepository.getSurvey(surveyId) }
        viewModelScope.launch(Dispatchers.Main) {
            loadResult.onSuccess { onLoaded(it.first, it.second) }
        }
        // Failures are reported with SimpleErrorAction, so onRetryAction can reload.
        loadResult.onFailureError(SimpleErrorAction)
    }

    private fun onLoaded(
        survey: Survey,
        result: SurveyResult,
    ) {
        state = SurveyState.new(
            survey = survey,
            result = result
        )
        // The intro is shown only when starting from the first page. A resumed survey skips the
        // intro and records the first-show analytics event instead.
        if (survey.intro != null && result.isFirst) {
            post(SurveyEvent.ToIntro(survey.intro!!))
        } else {
            analytics.onFirstSurveyShow(survey.id)
        }
    }
}
