/*
 * Drives the screen shown after a survey ends. On creation it acts on the survey's final action,
 * then loads ad products or a news item for the survey items and publishes one of three states
 * through viewState. User clicks become events sent with post, most of them tagged with a survey
 * purchase source. A failed load shows a retryable error, and retrying runs the load again.
 */
package ru.zensabex.survey.presentation.survey_final

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import ru.zensabex.core.domain.interactor.GetPaymentNavigationByIdInteractor
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.survey.SurveyAction
import ru.zensabex.core.domain.model.survey.SurveyFinal
import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.navigation.args.SurveyFinalArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.survey.data.SurveyAnalyticsFlow
import ru.zensabex.survey.di.SurveyModule
import ru.zensabex.survey.domain.GetSurveyFinalInteractor
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class SurveyFinalViewModel(
    private val surveyId: Long,
    private val data: SurveyFinal,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val analytics: SurveyAnalyticsFlow,
    deeplinkRepository: PutDeeplinkRepository,
    private val getPaymentNavigationByIdInteractor: GetPaymentNavigationByIdInteractor,
    private val getSurveyFinalInteractor: GetSurveyFinalInteractor
) : BaseViewModel<SurveyFinalEvent>() {

    constructor(args: SurveyFinalArgs, module: SurveyModule) : this(
        args.id,
        args.data,
        module.getErrorLoggerBuilder,
        module.surveyAnalytics,
        module.deeplinkRepository,
        module.getPaymentNavigationByIdInteractor,
        module.getSurveyFinalInteractor
    )

    /**
     * A new logger is built from the builder on every read of this property.
     */
    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    internal val source = PurchaseSource.SurveySource(surveyId)

    private val _viewState = MutableLiveData<SurveyFinalState>()
    private var state: SurveyFinalState by delegate(_viewState)
    /**
     * distinctUntilChanged drops a state equal to the previous one, so a retry that loads the same
     * result does not notify observers again.
     */
    val viewState: LiveData<SurveyFinalState> = _viewState.distinctUntilChanged()

    init {
        when (val action = data.action) {
            is SurveyAction.WebUrl -> {
                val uri = Uri.parse(action.action)
                post(SurveyFinalEvent.ShowUrl(uri))
            }

            is SurveyAction.Deeplink -> {
                // A Google store deeplink becomes a rate-app prompt and is not stored in the
                // repository.
                if (action.action is DeeplinkAction.ShowGoogleStore) {
                    post(SurveyFinalEvent.RateApp)
                } else {
                    // Other deeplinks are handed to the repository with the Survey source, and
                    // then the screen is asked to close.
                    deeplinkRepository.putDeeplink(action.action, DeeplinkSource.Survey)
                    post(SurveyFinalEvent.Close)
                }
            }

            else -> Unit
        }
        // Loading runs for every action kind, even after Close or ShowUrl has been posted.
        loadData()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only SimpleErrorAction triggers a reload, because that is the action loadData attaches
        // to its failures.
        when (action) {
            is SimpleErrorAction -> loadData()
        }
    }

    fun onInvestNewsClick(news: News) {
        post(SurveyFinalEvent.CollectionSelectSum(ShortCollection(news), source))
    }

    fun onProductClick(id: ProductId) {
        post(SurveyFinalEvent.ShowProductDetail(id, source))
    }

    fun onInvestProductClick(id: ProductId) = launchIO(true) {
        runCatching {
            // The !! turns a null navigation result into an exception, so it reaches onFailureUI
            // and shows an error message instead of posting Payment.
            getPaymentNavigationByIdInteractor.invoke(id)!!
        }.onSuccessUI {
            post(SurveyFinalEvent.Payment(it, source))
        }.onFailureUI {
            showErrorMessage()
        }
    }

    fun onCloseClick() {
        post(SurveyFinalEvent.Close)
    }

    fun onNewsClick(id: Long) {
        navToNews(id)
    }

    fun onButtonClick() {
        post(SurveyFinalEvent.Close)
    }

    private fun loadData() = launchIO(true) {
        runCatching {
            getSurveyFinalInteractor.invoke(data.surveyItems)
        }.onSuccessUI { result ->
            onDataLoaded(result)
        }.onFailureError(SimpleErrorAction)
    }

    private fun onDataLoaded(data: Pair<List<ShortAdsProduct>?, News?>) {
        val (list, news) = data
        // A non-empty product list takes priority over news. For example, (emptyList, news) gives
        // NewsState, and (null, null) falls through to DefaultState.
        this.state = if (!list.isNullOrEmpty()) {
            analytics.onShowSurveyFinalWithProducts(
                SurveyId(surveyId),
                list.map { it.identifier }
            )
            SurveyFinalState.ProductsState(list)
        } else if (news != null) {
            analytics.onShowSurveyFinalWithNews(
                SurveyId(surveyId),
                news.id
            )
            SurveyFinalState.NewsState(news)
        } else {
            // this.data is needed because the parameter named data shadows the survey's final
            // data, which supplies the image.
            SurveyFinalState.DefaultState(this.data.image)
        }
    }

    /**
     * Builds a new SurveySource from surveyId, which equals the source field, and wraps the raw id
     * in NewsId.
     */
    private fun navToNews(newsId: Long) {
        post(
            SurveyFinalEvent.ShowNewsDetail(
                NewsId(newsId),
                PurchaseSource.SurveySource(surveyId)
            )
        )
    }
}
