/*
 * Declares the survey feature's dependencies as abstract properties that a concrete subclass
 * supplies, and builds the final-screen interactor from two of them. Fragments reach the module
 * through the application context, which must implement SurveyDependencyProvider.
 */
package ru.zensabex.survey.di

import androidx.fragment.app.Fragment
import ru.zensabex.core.domain.interactor.GetPaymentNavigationByIdInteractor
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.survey.data.SurveyAnalyticsFlow
import ru.zensabex.survey.domain.GetSurveyFinalInteractor

abstract class SurveyModule {

    protected abstract val apiFactory: ApiFactory
    protected abstract val converter: ResponseConverter
    abstract val getErrorLoggerBuilder: BaseViewModel.ErrorLogger.Builder
    abstract val deeplinkRepository: PutDeeplinkRepository
    abstract val adsRepository: AdsRepository
    abstract val newsRepository: NewsRepository
    abstract val getPaymentNavigationByIdInteractor: GetPaymentNavigationByIdInteractor

    abstract val surveyAnalytics: SurveyAnalyticsFlow

    /**
     * lazy delays construction until first access, after the subclass's overridden repositories
     * are set, and every later access returns the same instance.
     */
    val getSurveyFinalInteractor by lazy { GetSurveyFinalInteractor(newsRepository, adsRepository) }
}

fun Fragment.getDiModule(): SurveyModule {
    // The cast throws if the application does not implement the provider, and requireContext
    // throws when the fragment is not attached.
    return (requireContext().applicationContext as SurveyDependencyProvider).surveyModule
}
