package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import ru.zensabex.core.domain.model.date.DatePeriod
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.product.detail.toShort
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.payment.GetPurchaseOperation
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlowV2
import ru.zensabex.lk.analytics.flow.ShowcaseFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseActionInteractor
import ru.zensabex.lk.domain.model.crm_events.client.qual.QualProductDetailNonQualEvent
import ru.zensabex.lk.domain.repository.InvestorRepository
import ru.zensabex.lk.exchange.analytics.ProductExchangeFlow
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.presentation.promo.PromoResult
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailViewEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.presentation.utils.mapDistinct
import ru.zensabex.rebalance.analytics.RebalanceFlow
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.common_error.ErrorAction

internal class SDActionViewModel(
    private val args: ProductDetailsArgs,
    private val investorRepository: InvestorRepository = KoinJavaComponent.get(InvestorRepository::class.java),
    private val analytics: ShowcaseFlow = KoinJavaComponent.get(ShowcaseFlow::class.java),
    private val scopeStrategy: ScopeStrategy = KoinJavaComponent.get(ScopeStrategy::class.java),
    private val analyticsFlow: ShowcaseDetailsAnalyticsFlow = KoinJavaComponent.get(ShowcaseDetailsAnalyticsFlow::class.java),
    private val getPurchaseOperation: GetPurchaseOperation = KoinJavaComponent.get(GetPurchaseOperation::class.java),
    private val silentSendCrmEventInteractor: SilentSendCrmEventInteractor = KoinJavaComponent.get(SilentSendCrmEventInteractor::class.java),
    private val getShowcaseActionInteractor: GetShowcaseActionInteractor = GetShowcaseActionInteractor(),
    private val analyticsV2: ShowcaseDetailsAnalyticsFlowV2 = KoinJavaComponent.get(ShowcaseDetailsAnalyticsFlowV2::class.java),
    private val productExchangeFlow: ProductExchangeFlow = KoinJavaComponent.get(ProductExchangeFlow::class.java),
    private val rebalanceAnalytics: RebalanceFlow = KoinJavaComponent.get(RebalanceFlow::class.java),
    private val fundDocumentRepository: FundDocumentRepository = KoinJavaComponent.get(FundDocumentRepository::class.java),
) : BaseViewModel<ShowcaseDetailViewEvent>() {

	override val logger: BaseViewModel.ErrorLogger
		get() = createErrorLogger()

	private val _state = NotNullMutableLiveData<ActionState>(ActionState.Loading())

	private var state: ActionState by _state.delegate()

	/**
	 * Emits null for Loading and any other non-Show state.
	 */
	val viewState: LiveData<ActionState.View?> = _state.mapDistinct { state ->
		(state as? ActionState.Show)?.let(::getViewState)
	}

	init {
		// Loading starts once per view model. Later reloads come only from onRetryAction.
		load()
	}

	fun onPeriodUpdated(period: DatePeriod) {
		state = state.setPeriod(period)
	}

	fun onDisclaimerClick() {
		shownState { state ->
			analyticsV2.onDisclaimerClicked()
			// For exchange cards the disclaimer is built from the navigation arguments, not from
			// the loaded product.
			val id = when (args) {
				is ProductDetailsArgs.FundExchange -> DisclaimerId.FundExchangeDestPicker(
					fundId = args.fromFundId,
					destinations = listOf(args.toFundId),
				)
				is ProductDetailsArgs.DuExchange -> DisclaimerId.DuExchangeConfirmation(
					id = args.id,
				)
				else -> DisclaimerId.ShowcaseDetail(
					id = state.ads.identifier,
					type = state.ads.type,
					requisitesOnly = state.ads.requisitesOnly,
					ruleUrl = state.ads.ruleUrl,
					period = state.period,
				)
			}
			post(ShowcaseDetailViewEvent.ShowDisclaimer(id))
		}
	}

	/**
	 * Goes straight to purchase, skipping the risk profile, qualification and documents checks
	 * that onActionClick applies.
	 */
	fun onInvestToSingleProduct() {
		shownState { cachedState ->
			purchase(state = cachedState)
		}
	}

	private fun load() = launchIO {
		val result = runCatching {
			getShowcaseActionInteractor(id = args.id)
		}
		// Results are applied on Main, so state changes and posted events never come from the IO
		// thread.
		viewModelScope.launch(Dispatchers.Main) {
			result.onSuccess { shown ->
				analyticsV2.onProductCardShow(shown.ads.analyticsProduct, shown.ads.qualified)
				analyticsFlow.onActionBlockLoaded(shown.ads.analyticsProduct, shown.ads.qualified)
				state = ActionState.Show(
					ads = shown.ads,
					qualified = shown.qualified,
					isScopeAvailable = isScopeAvailable(shown.ads.identifier),
					period = state.period,
					riskProfileBanner = shown.riskProfileBanner,
					riskProfile = shown.riskProfileBanner?.riskProfile,
					hasProductInPortfolio = shown.hasProductInPortfolio,
				)
				// This must run after state becomes Show, because the check reads the loaded state
				// and returns false before that.
				if (isQualProductForNonqual()) {
					silentSendCrmEventInteractor(
						QualProductDetailNonQualEvent(
							product = shown.ads.analyticsProduct,
						),
					)
				}
			}
		}
		val exception = result.exceptionOrNull()
		// runCatching also catches coroutine cancellation. Filtering it out keeps a cleared view
		// model from logging or showing a retry error. On the JVM, kotlinx's CancellationException
		// is this same class.
		if (exception != null && exception !is CancellationException) {
			logError(exception)
			viewModelScope.launch(Dispatchers.Main) {
				addErrorAction(ActionError)
			}
		}
	}

	fun onCalculatorResult(toInvest: Boolean) {
		// Closing the calculator without choosing to invest does nothing.
		if (toInvest.not()) return
		onActionClick()
	}

	fun onRiskProfileClick() {
		onActionClick()
	}

	fun onPromoResult(result: PromoResult) {
		// Profile editing opens only after a successful invalid-passport promo.
		if (result.isSuccess && result.promo is Promo.InvalidPassport) {
			post(ShowcaseDetailViewEvent.EditProfile)
		}
	}

	private fun getViewState(state: ActionState.Show): ActionState.View {
		// The button is enabled only when the product allows purchase and the required scopes are
		// available.
		val availabilityState = state.ads.isPurchaseAvailable && state.isScopeAvailable
		val buttonText = if (state.hasProductInPortfolio) {
			Text(R.string.showcase_buy_action)
		} else {
			Text(R.string.showcase_action)
		}
		// Branch order decides the label. A replenish card keeps the buy label even when it also
		// carries exchange or rebalance arguments.
		return when {
			args is ProductDetailsArgs.ProductReplenish -> ActionState.View(
				actionText = buttonText,
				isActionEnabled = availabilityState,
			)
			args.isDuExchange -> ActionState.View(
				actionText = Text(R.string.showcase_exchange_action),
				isActionEnabled = availabilityState,
			)
			args.isFundExchange -> ActionState.View(
				actionText = Text(R.string.to_exchange),
				secondaryButton = Text(R.string.pick_another_fund),
				isActionEnabled = availabilityState,
			)
			args.rebalanceAdvice != null -> {
				ActionState.View(
					actionText = Text(LL.rebalancing_advice_product_insert),
					isActionEnabled = availabilityState,
				)
			}
			else -> ActionState.View(
				actionText = if (isQualProductForNonqual()) {
					// Non-qualified investors looking at a qualified product see an interest
					// label, and the click opens qualification info instead of purchase.
					Text(R.string.want_invest)
				} else buttonText,
				isActionEnabled = availabilityState,
			)
		}
	}

	fun onActionClick() {
		shownState { state ->
			if (args.isExchange) {
				productExchangeFlow.newProductcardMainButtonClick(state.ads.identifier, state.ads.displayName)
			} else {
				analyticsV2.onProductCardMainButtonClick(product = state.analyticsProduct, qual = state.ads.qualified)
			}
			val strategyId = args.id.strategyId
			// The order of checks matters. A risk profile banner takes priority over the
			// qualification gate, and only the last branch reaches the documents check.
			if (strategyId != null && state.riskProfileBanner != null) {
				riskProfileRequiredNextStep(
					strategyId = strategyId,
					riskProfile = state.riskProfile,
				)
			} else if (isQualProductForNonqual()) {
				analyticsFlow.onQualInfoButtonClick(id = args.id)
				showQualInfo()
			} else checkDocumentsStatus {
				when {
					args is ProductDetailsArgs.DuExchange -> {
						post(
							ShowcaseDetailViewEvent.ShowDuExchangeConfirmation(
								product = state.ads.toShort(),
								source = args.duExchangeDestinationArgs,
							),
						)
					}
					args is ProductDetailsArgs.FundExchange -> {
						post(
							ShowcaseDetailViewEvent.ShowFundExchangeConfirmation(
								args = args.confirmationArgs,
							),
						)
					}
					// A collection with a single product falls through to a direct purchase of the
					// loaded product.
					args is ProductDetailsArgs.Collection && args.news.products.size > 1 -> {
						post(
							ShowcaseDetailViewEvent.ShowCollectionsPurchaseOffer(
								collection = ShortCollection(args.news),
							),
						)
					}
					args is ProductDetailsArgs.Individual && args.collection.products.size > 1 -> {
						post(
							ShowcaseDetailViewEvent.ShowCollectionsPurchaseOffer(
								collection = args.collection,
							),
						)
					}
					args is ProductDetailsArgs.ClientAdditionalOffer -> {
						clientAdditionalOfferPurchase(
							additionalPurchase = args.additionalPurchase,
							product = state.presignProduct,
						)
					}
					else -> {
						purchase(state = state)
					}
				}
			}
		}
	}

	private fun clientAdditionalOfferPurchase(
		additionalPurchase: ClientAdditionalPurchase.First,
		product: PresignProduct,
	) = launchIO(showProgress = true) {
		val requiredDocuments = runCatching {
			fundDocumentRepository.isDocumentsRequiredForReplenishById(id = product.id)
		}
		viewModelScope.launch(Dispatchers.Main) {
			requiredDocuments.onSuccess { needDocuments ->
				post(
					ShowcaseDetailViewEvent.ShowPurchase(
						product = product,
						passportRequired = needDocuments,
						additionalPurchase = additionalPurchase,
					),
				)
			}
			// When the documents check fails, purchase goes on as if no documents were needed
			requiredDocuments.onFailure {
				post(
					ShowcaseDetailViewEvent.ShowPurchase(
						product = product,
						passportRequired = false,
						additionalPurchase = additionalPurchase,
					),
				)
			}
		}
	}

	fun onAdditionalActionClick() {
		// Both exchange kinds close the card. The call order branch needs the loaded state.
		if (args.isFundExchange) {
			productExchangeFlow.newProductcardCloseClick()
			post(ShowcaseDetailViewEvent.GoBack)
		} else if (args.isDuExchange) {
			productExchangeFlow.newProductcardCloseClick()
			post(ShowcaseDetailViewEvent.GoBack)
		} else {
			shownState { state ->
				analytics.onDetailCallOrder(product = state.analyticsProduct)
				post(ShowcaseDetailViewEvent.CallOrder)
			}
		}
	}

	fun onIisBannerClick() {
		// The flag is always false here.
		post(ShowcaseDetailViewEvent.ShowIisInfo(false))
	}

	fun onQualInfoClick() {
		analyticsFlow.onQualInfoClick(id = args.id)
		showQualInfo()
	}

	private fun riskProfileRequiredNextStep(
		strategyId: StrategyId,
		riskProfile: InvestorRiskProfile?,
	) {
		// A banner without a risk profile cannot open the bottom sheet, so an error is shown
		// instead.
		if (riskProfile == null) {
			showErrorMessage()
			return
		}

		post(
			ShowcaseDetailViewEvent.ShowClientRiskProfileBottom(
				strategyId = strategyId.value,
				profile = riskProfile,
			),
		)
	}

	override fun onRetryAction(action: ErrorAction) {
		super.onRetryAction(action)
		// Only the load error retries loading. Other error actions get the base handling alone.
		if (action is ActionError) {
			load()
		}
	}

	private inline fun shownState(action: (ActionState.Show) -> Unit) {
		// User actions are ignored until the card has loaded into Show.
		val state = state as? ActionState.Show ?: return
		action(state)
	}

	private fun purchase(state: ActionState.Show) {
		// The click is counted before the request, so failed purchases are tracked too.
		analytics.onShowcasePurchaseClick(product = state.analyticsProduct)
		launchIO(showProgress = true) {
			val result = runCatching {
				getPurchaseOperation(PresignProduct(state.ads))
			}
			viewModelScope.launch(Dispatchers.Main) {
				result.onSuccess { operation ->
					args.rebalanceAdvice?.let {
						rebalanceAnalytics.clickedRebalance(product = state.ads.analyticsProduct, amount = it.amount)
					}
					post(
						ShowcaseDetailViewEvent.AdsOperation(
							operation = operation,
							source = args.source,
							amount = args.rebalanceAdvice?.amount,
						),
					)
				}
			}
			val exception = result.exceptionOrNull()
			if (exception != null && exception !is CancellationException) {
				logError(exception)
				viewModelScope.launch(Dispatchers.Main) {
					showErrorMessage()
				}
			}
		}
	}

	private fun checkDocumentsStatus(action: () -> Unit) = launchIO {
		val result = runCatching {
			investorRepository.getInvestorDocumentsStatus()
		}
		viewModelScope.launch(Dispatchers.Main) {
			result.onSuccess { status ->
				if (status.hasValidPassport.not()) {
					post(
						ShowcaseDetailViewEvent.ShowPromo(
							promo = Promo.InvalidPassport(status.message),
						),
					)
				} else {
					action()
				}
			}
		}
		// On failure the action is dropped and only an error message is shown.
		val exception = result.exceptionOrNull()
		if (exception != null && exception !is CancellationException) {
			logError(exception)
			viewModelScope.launch(Dispatchers.Main) {
				showErrorMessage()
			}
		}
	}

	/**
	 * shownState is inline, so the return inside the lambda exits this function. False while
	 * nothing is loaded.
	 */
	private fun isQualProductForNonqual(): Boolean {
		shownState { state ->
			val qualify = state.qualified
			// A missing qualification result counts as not qualified.
			val needQualify = qualify == null || !qualify.isQualified
			return needQualify && state.ads.qualified
		}
		return false
	}

	private fun showQualInfo() {
		shownState { state ->
			analyticsFlow.onQualInfoInvestClick(id = state.ads.identifier)
			post(
				ShowcaseDetailViewEvent.ShowQualityDetail(
					product = state.analyticsProduct,
					status = state.qualified?.status,
					description = state.qualified?.statusDescription.orEmpty(),
				),
			)
		}
	}

	// Scopes count as available when the check itself fails
	private fun isScopeAvailable(id: ProductId): Boolean =
		runCatching {
			scopeStrategy.scopesIsAvailable(
				when {
					// Exchange arguments are checked before the product type, so exchange cards
					// never ask for purchase scopes.
					args.isDuExchange -> listOf(ScopeType.DU_EXCHANGE)
					args.isFundExchange -> listOf(ScopeType.FUND_EXCHANGE)
					id.isFund -> listOf(ScopeType.FUND_PURCHASE, ScopeType.ADS_PRODUCTS)
					else -> listOf(ScopeType.DU_BUY, ScopeType.ADS_PRODUCTS)
				},
			)
		}.getOrDefault(true)

}
