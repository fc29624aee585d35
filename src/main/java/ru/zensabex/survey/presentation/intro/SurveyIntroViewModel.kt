/*
 * Keeps the intro passed at construction as the screen's state and turns the two user actions into
 * one-shot events for the fragment. The secondary constructor takes the error logger builder from
 * the survey DI module. State is assigned only once, in init, and distinctUntilChanged drops any
 * later assignment that equals the current state.
 */
package ru.zensabex.survey.presentation.intro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import ru.zensabex.core.domain.model.survey.SurveyIntro
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.survey.di.SurveyModule

class SurveyIntroViewModel(
    surveyIntro: SurveyIntro,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder
) : BaseViewModel<SurveyIntroEvent>() {

    constructor(
        intro: SurveyIntro,
        module: SurveyModule
    ) : this(
        surveyIntro = intro,
        errorLoggerBuilder = module.getErrorLoggerBuilder
    )

    private val _viewState = MutableLiveData<SurveyIntroState>()
    private var state by _viewState.delegate()

    val viewState: LiveData<SurveyIntroState> = _viewState.distinctUntilChanged()

    init {
        state = SurveyIntroState(surveyIntro)
    }

    fun close() {
        post(SurveyIntroEvent.Close)
    }

    fun onButtonClick() {
        post(SurveyIntroEvent.SuccessClose)
    }

    /**
     * Calls build on each access, so every read of logger asks the builder again.
     */
    override val logger: BaseViewModel.ErrorLogger get() = errorLoggerBuilder.build(this)
}
