/*
 * Gives the survey feature module its dependencies by looking them up in Koin through
 * KoinComponent. The deeplink repository is fetched once when the module is created. Every other
 * dependency is looked up again on each property read.
 */
package ru.zensabex.lk.di

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import ru.zensabex.core.domain.interactor.GetPaymentNavigationByIdInteractor
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.survey.data.SurveyAnalyticsFlow
import ru.zensabex.survey.di.SurveyModule

class SurveyModuleImpl : SurveyModule(), KoinComponent {

    /**
     * This lookup runs during construction, so PutDeeplinkRepository must be registered before the
     * module is first built.
     */
    override val deeplinkRepository: PutDeeplinkRepository = get()

    /**
     * Each of these getters calls Koin on every access. Whether repeated reads return the same
     * object depends on how the type is registered in Koin.
     */
    override val getErrorLoggerBuilder: BaseViewModel.ErrorLogger.Builder
        get() = get()

    override val apiFactory: ApiFactory
        get() = get()

    override val surveyAnalytics: SurveyAnalyticsFlow
        get() = get()

    override val converter: ResponseConverter
        get() = get()

    override val newsRepository: NewsRepository
        get() = get()

    override val adsRepository: AdsRepository
        get() = get()

    override val getPaymentNavigationByIdInteractor: GetPaymentNavigationByIdInteractor
        get() = get()
}
