/*
 * Drives the about section of a client product detail screen. On creation and on retry it loads
 * product info, FAQ presence, strategy news and cash-flow data, then publishes them as one state
 * through LiveData. Loading runs inside launchIO, and the result is written to the LiveData on the
 * main dispatcher. processAction reads the last published state to send analytics and post
 * navigation events, so user actions do nothing until a load has succeeded. Failures other than
 * cancellation are logged and become an AboutError retry action, which calls loadAll again.
 */
package ru.zensabex.lk.presentation.details.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.news.NewsZone
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.analytics.flow.ProductDetailsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductAboutInteractorV3
import ru.zensabex.lk.domain.interactor.client_product_v3.GetDetailCashFlowInteractor
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3
import ru.zensabex.lk.presentation.details.bottom.conditions.ConditionsV3Args
import ru.zensabex.lk.presentation.details.states.ClientProductAboutStateV3
import ru.zensabex.lk.presentation.details.sub_screens.ProductCommissionArgs
import ru.zensabex.lk.support.domain.repository.FaqsRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import java.util.concurrent.CancellationException

/**
 * Collaborators default to lookups in the global Koin container, evaluated at construction unless
 * a caller passes them in.
 */
class ClientProductAboutViewModelV3(
    private val specProductId: SpecProductId,
    private val getAboutInteractor: GetClientProductAboutInteractorV3 =
        KoinJavaComponent.get(GetClientProductAboutInteractorV3::class.java),
    private val analytics: ProductDetailsAnalyticsFlow =
        KoinJavaComponent.get(ProductDetailsAnalyticsFlow::class.java),
    private val faqsRepository: FaqsRepository = KoinJavaComponent.get(FaqsRepository::class.java),
    private val newsRepository: NewsRepository = KoinJavaComponent.get(NewsRepository::class.java),
    private val getDetailCashFlowInteractor: GetDetailCashFlowInteractor =
        KoinJavaComponent.get(GetDetailCashFlowInteractor::class.java),
) : BaseViewModel<ProductDetailViewEventV3>() {

  /**
   * Starts as null and stays null until the first successful load; processAction ignores every
   * action while it is.
   */
  private val _viewState = MutableLiveData<ClientProductAboutStateV3>(null)
  val aboutViewState: LiveData<ClientProductAboutStateV3> = _viewState

  override val logger: BaseViewModel.ErrorLogger
    get() = createErrorLogger()

  init {
    // Loading begins as soon as the view model is constructed.
    loadAll()
  }

  /**
   * Only AboutError triggers a reload; other actions get just the base handling.
   */
  override fun onRetryAction(action: ErrorAction) {
    super.onRetryAction(action)
    when (action) {
      is AboutError -> loadAll()
      else -> Unit
    }
  }

  fun processAction(action: ClientProductDetailViewActionV3) {
    val state = _viewState.value ?: return
    when (action) {
      is ClientProductDetailViewActionV3.AboutAction.OnManagerClicked -> {
        // Without a manager in the state, the click sends no analytics and posts no event.
        val manager = state.manager ?: return
        analytics.afCabinetProductAboutManagerClick(state.short.analyticsProduct, manager.name)
        post(ProductDetailViewEventV3.AboutEvent.ShowManager(state.short))
      }

      is ClientProductDetailViewActionV3.AboutAction.OnFaqClicked -> {
        val detailProductId = state.product.identifier
        post(ProductDetailViewEventV3.AboutEvent.ShowFaq(detailProductId))
      }

      is ClientProductDetailViewActionV3.AboutAction.OnConditionsClicked -> {
        val clientProduct = state.short
        analytics.afCabinetProductAboutConditionsClick(state.short.analyticsProduct)
        val args =
            ConditionsV3Args(
                specProductId = clientProduct.specProductId,
                productId = clientProduct.productId
            )
        post(ProductDetailViewEventV3.AboutEvent.ShowConditions(args))
      }

      is ClientProductDetailViewActionV3.AboutAction.OnInfoListClicked -> {
        // A null or empty information sheet leaves the click without effect.
        val informationSheet = state.informationSheet.takeIf { it.isNullOrEmpty().not() } ?: return
        post(ProductDetailViewEventV3.AboutEvent.ShowPdf(informationSheet))
      }

      is ClientProductDetailViewActionV3.AboutAction.OnDuCommissionsClicked -> {
        // Taken from the loaded product, not the constructor argument; only a Contract leads to an
        // event, which carries its contract id value.
        val specProductId = state.product.shortProduct.specProductId
        analytics.afCabinetProductCommissionClick(state.product.shortProduct.analyticsProduct)
        when (specProductId) {
          is SpecProductId.Contract -> {
            val args =
                ProductCommissionArgs(
                    specProductId.contractId.value,
                )
            post(ProductDetailViewEventV3.AboutEvent.ShowDuCommissions(args))
          }

          is SpecProductId.Fund -> {
            // Для фондов комиссии не показываются
          }

          else -> Unit
        }
      }

      is ClientProductDetailViewActionV3.AboutAction.OnInfoExpandClicked -> {
        // Title and text come from the action itself, not from the state.
        analytics.afCabinetProductAboutFundClick(state.short.analyticsProduct)
        post(
            ProductDetailViewEventV3.AboutEvent.ShowSimpleBottom(
                title = action.title,
                text = action.text,
            ),
        )
      }
      else -> Unit
    }
  }

  fun loadAll() {
    launchIO {
      // An exception from any of the sequential calls aborts the whole load, so no partial state
      // is published.
      runCatching {
            val aboutInfo = getAboutInteractor(specProductId)
            val faqs = faqsRepository.getFaqs(aboutInfo.product.identifier)
            // News is requested only for strategy products; for all others the about text ends up
            // null.
            val news =
                when (specProductId.isStrategy) {
                  true ->
                      newsRepository.getNewsAboutStrategy(
                          aboutInfo.product.identifier.requireStrategyId,
                          NewsTypeId.ABOUT_STRATEGY,
                          NewsZone.AUTH
                      )
                  else -> null
                }
            val cashFlow = getDetailCashFlowInteractor(specProductId)

            ClientProductAboutStateV3(
                product = aboutInfo.product,
                fundIntervalData = aboutInfo.fundIntervalData,
                hasFaq = faqs.isNotEmpty(),
                about = news?.body?.notBlankWrapped,
                cashFlowInfo = cashFlow,
            )
          }
          .onSuccess {
            // LiveData.value must be set on the main thread, hence the switch to Dispatchers.Main.
            viewModelScope.launch(Dispatchers.Main) { _viewState.value = it }
          }
          .onFailure {
            // runCatching also catches coroutine cancellation; skipping it keeps a cancelled load
            // from being logged or shown as an error.
            if (it !is CancellationException) {
              logError(it)
              viewModelScope.launch(Dispatchers.Main) { addErrorAction(AboutError) }
            }
          }
    }
  }
}
