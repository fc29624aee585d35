/*
 * Turns an incoming DeeplinkAction into a MainDeeplink and delivers it to the main screen through
 * the channels of DeeplinkFlowHolder. invoke first runs preProcess, which maps each action to a
 * MainDeeplink, either directly or after asking an interactor, repository or feature toggle. A
 * null result stops delivery. Otherwise process asks for the Main tab on tabActionsChannel, waits,
 * and then sends the MainDeeplink on deeplinkMainChannel. The FAQ branch does its own delivery to
 * the support tab and returns null. Each dependency except the proposal repository defaults to a
 * Koin lookup at construction, so building the class without arguments needs those types
 * registered in Koin.
 */
package ru.zensabex.lk.data.usecase.deeplinks.client

import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.core.domain.model.FAQuestionId
import ru.zensabex.core.domain.model.news.NewsId
import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.interactor.GetPaymentNavigationByIdInteractor
import ru.zensabex.core.domain.interactor.GetProductByAdsInteractor
import ru.zensabex.core.domain.interactor.GetProductByAdsResult
import ru.zensabex.core.domain.interactor.PaymentNavigation
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.toDeeplink
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.data.pro_notice.domain.GetProNoticeBannerInteractor
import ru.zensabex.feature.reports.domain.GetAvailabilityOfReportsInteractor
import ru.zensabex.iad.domain.interactor.GetIadAvailableInteractor
import ru.zensabex.iad_requisites.domain.interactor.GetIadRequisitesStatusInteractor
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.data.usecase.deeplinks.exception.errorDeeplink
import ru.zensabex.lk.domain.interactor.main_screen.GetClientIisInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetContractByStrategyInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetProductForChartInteractor
import ru.zensabex.lk.domain.interactor.main_screen.GetSpecIdByAdsInteractor
import ru.zensabex.lk.domain.interactor.main_screen.ProductForChartResult
import ru.zensabex.lk.domain.repository.ProposalRepository
import ru.zensabex.lk.navigation.args.AdditionAdsParams
import ru.zensabex.lk.navigation.args.AdditionParams
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.navigation.args.IpoDetailArgs
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.support.domain.model.SupportDeeplinksProcessed
import ru.zensabex.lk.support.domain.repository.FaqsRepository
import ru.zensabex.manager.domain.GetManagerContactOptionsInteractor
import ru.zensabex.manager.domain.repository.ManagerRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

/**
 * Обрабатывает Deeplink
 */
class DeeplinkMainProcessor(
    private val deeplinksFlow: DeeplinkFlowHolder,
    private val getSpecIdByAdsInteractor: GetSpecIdByAdsInteractor = KoinJavaComponent.get(GetSpecIdByAdsInteractor::class.java),
    private val getPaymentNavigationByProdIdInteractor: GetPaymentNavigationByIdInteractor = KoinJavaComponent.get(
        GetPaymentNavigationByIdInteractor::class.java
    ),
    private val getContractByStrategyInteractor: GetContractByStrategyInteractor = KoinJavaComponent.get(
        GetContractByStrategyInteractor::class.java
    ),
    private val getProductForChartInteractor: GetProductForChartInteractor = KoinJavaComponent.get(
        GetProductForChartInteractor::class.java
    ),
    private val getClientIisInteractor: GetClientIisInteractor = KoinJavaComponent.get(
        GetClientIisInteractor::class.java
    ),
    private val proposalRepository: ProposalRepository = ProposalRepositoryImpl(),
    private val getABAccountStatusInteractor: GetABAccountStatusInteractor = KoinJavaComponent.get(
        GetABAccountStatusInteractor::class.java
    ),
    private val dayDashboardInteractor: GetDayDashboardInteractor = KoinJavaComponent.get(
        GetDayDashboardInteractor::class.java
    ),
    private val getProductByAdsInteractor: GetProductByAdsInteractor = KoinJavaComponent.get(GetProductByAdsInteractor::class.java),
    private val getManagerContactOptionsInteractor: GetManagerContactOptionsInteractor = KoinJavaComponent.get(
        GetManagerContactOptionsInteractor::class.java
    ),
    private val managerRepository: ManagerRepository = KoinJavaComponent.get(ManagerRepository::class.java),
    private val getAvailabilityOfReportsInteractor: GetAvailabilityOfReportsInteractor = KoinJavaComponent.get(
        GetAvailabilityOfReportsInteractor::class.java
    ),
    private val fundDocumentRepository: FundDocumentRepository = KoinJavaComponent.get(FundDocumentRepository::class.java),
    private val featureToggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java),
    private val faqRepository: FaqsRepository = KoinJavaComponent.get(FaqsRepository::class.java),
    private val getIadAvailableInteractor: GetIadAvailableInteractor = KoinJavaComponent.get(GetIadAvailableInteractor::class.java),
    private val getIadRequisitesStatusInteractor: GetIadRequisitesStatusInteractor = KoinJavaComponent.get(GetIadRequisitesStatusInteractor::class.java),
    private val getProNoticeBannerInteractor: GetProNoticeBannerInteractor = KoinJavaComponent.get(GetProNoticeBannerInteractor::class.java),
    private val newsRepository: NewsRepository = KoinJavaComponent.get(NewsRepository::class.java)
) {

    // Exceptions thrown by lookups that are not caught here propagate to the caller. This includes
    // the error() branch and the errorDeeplink failures for a missing IIS product, a missing
    // strategy contract or an empty chart result.
    suspend operator fun invoke(
        deeplinkAction: DeeplinkAction
    ) {
        // A null result means the action is dropped, or was already delivered elsewhere as in
        // processFaq, so neither the tab switch nor the main-channel send happens.
        val deeplink = preProcess(deeplinkAction) ?: return
        process(deeplink)
    }

    /**
     * Преобразует [DeeplinkAction] в [MainDeeplink]
     */
    private suspend fun preProcess(deeplinkAction: DeeplinkAction): MainDeeplink? {
        // The is-checks are tried from top to bottom. If EditProfile and Referral are subtypes of
        // Settings, moving them below the general Settings branch would skip their availability
        // checks. GooglePlayRate and Registration produce null. History, News and Showcase throw
        // IllegalStateException, so the caller must route them elsewhere before calling this
        // processor.
        return when (deeplinkAction) {
            is DeeplinkAction.Invest -> processDeeplinkInvest(deeplinkAction.adsId.id)
            is DeeplinkAction.Chat -> MainDeeplink.ShowChat
            is DeeplinkAction.ChatManager -> MainDeeplink.ShowSupportTab
            is DeeplinkAction.Main.ExchangeIis -> navigateExchangeIis()
            is DeeplinkAction.Main.IisTaxDeduction -> loadIisDetails()
            is DeeplinkAction.Main.AdsProduct -> proceedAdsProductDeepLink(deeplinkAction.adsId.id)
            is DeeplinkAction.Main.Replenish -> openReplenish(deeplinkAction.identifier)
            is DeeplinkAction.Main.Product -> processDeeplinkProduct(deeplinkAction)
            is DeeplinkAction.Main.Motivation -> proceedProposalDeepLink(deeplinkAction.proposalId)
            is DeeplinkAction.Main.ShowProductChart -> prepareProductChart(deeplinkAction)
            is DeeplinkAction.Main.Ads -> MainDeeplink.ShowShowcase
            is DeeplinkAction.Main.Analytics -> MainDeeplink.ShowAnalytics
            is DeeplinkAction.Main.Exchange -> MainDeeplink.ShowFundExchange(deeplinkAction.sourceId)
            is DeeplinkAction.Main.Promotion -> MainDeeplink.ShowPromotionDetail(deeplinkAction.promotionId)
            is DeeplinkAction.Main.Survey -> MainDeeplink.ShowSurveyDetail(deeplinkAction.surveyId)
            is DeeplinkAction.Story -> MainDeeplink.ShowPromo(Promo.Story(StoryId(deeplinkAction.storyId)))
            is DeeplinkAction.Main.ReplenishList -> MainDeeplink.ShowProductsToReplenish
            is DeeplinkAction.Main.ABAccounts -> getABAccountDeeplink()
            is DeeplinkAction.Main.AutoPayment -> processAutopayment(deeplinkAction)
            is DeeplinkAction.NewsDetails -> checkNews(deeplinkAction.newsId)
            is DeeplinkAction.NotificationsScreen -> MainDeeplink.NavigateOnNotificationsScreen
            is DeeplinkAction.Tab -> MainDeeplink.NavigateMainTab(deeplinkAction)
            is DeeplinkAction.AlfaWealth -> MainDeeplink.ShowAlfaWealth(deeplinkAction)
            is DeeplinkAction.DividendCalendar -> proceedDividendCalendar()
            is DeeplinkAction.Reports -> processReports(deeplinkAction)
            is DeeplinkAction.Settings.EditProfile -> processIad(deeplinkAction)
            is DeeplinkAction.Settings.Referral -> processReferral(deeplinkAction)
            is DeeplinkAction.Settings -> MainDeeplink.ShowSettings(deeplinkAction)
            is DeeplinkAction.FeedbackManager -> getFeedbackManager()
            is DeeplinkAction.ShowGoogleStore -> MainDeeplink.ShowGoogleStore
            is DeeplinkAction.RateApp -> MainDeeplink.ShowRateApp
            is DeeplinkAction.IisNewType -> MainDeeplink.ShowNewIisInfo(deeplinkAction.showButton)
            is DeeplinkAction.Research -> processResearch()
            is DeeplinkAction.Rebalance -> MainDeeplink.NavigateRebalance
            is DeeplinkAction.CapitalGuide -> MainDeeplink.CapitalGuide
            is DeeplinkAction.FAQ -> processFaq(deeplinkAction)
            is DeeplinkAction.Requisites -> processRequisites()
            is DeeplinkAction.ProNotice -> processProNotice()
            is DeeplinkAction.GooglePlayRate,
            is DeeplinkAction.Registration -> null
            is DeeplinkAction.History,
            is DeeplinkAction.News,
            is DeeplinkAction.Showcase -> error("должно быть обработано до использования этого процессора")
        }
    }

    // The result is never null, even though the return type allows it. A fund portfolio maps
    // straight to SpecProductId.fund. Any other portfolio needs a contract lookup by strategy.
    // When action.id is null or no contract is found, specProductId is null, and settings still
    // open on Autopayment with that null id and the raw link.
    private suspend fun processAutopayment(action: DeeplinkAction.Main.AutoPayment): MainDeeplink? {
        val specProductId = action.id?.let { portfolio ->
            if (portfolio.isFund) {
                SpecProductId.fund(
                    id = portfolio.requireFundId
                )
            } else {
                getContractByStrategyInteractor.invoke(
                    id = portfolio.requireStrategyId
                )?.specProductId
            }
        }
        return MainDeeplink.ShowSettings(
            deeplink = DeeplinkAction.Settings.Autopayment(
                specProductId,
                action.raw
                )
        )
    }

    // This branch depends only on the REFERRAL toggle: when it is off, the link is dropped instead
    // of falling through to the generic settings branch.
    private suspend fun processReferral(action: DeeplinkAction.Settings.Referral): MainDeeplink? {
        return if (featureToggler.isEnabled(feature = Feature.REFERRAL)) {
            MainDeeplink.ShowSettings(action)
        } else {
            null
        }
    }

    // The news item is fetched only to read its type. An item of type IPO opens the IPO details
    // screen, and any other type opens the generic news details. Both screens receive the same raw
    // Long id. A failure in getNewsById propagates.
    private suspend fun checkNews(newsId: Long): MainDeeplink {
        val news = newsRepository.getNewsById(NewsId(newsId))
        return if (news.newsTypeId == NewsTypeId.IPO) {
            MainDeeplink.ShowNewsIpoDetails(IpoDetailArgs(newsId))
        } else {
            MainDeeplink.ShowNewsDetails(NewsDetailsArgs(newsId))
        }
    }

    // When the interactor reports false, the edit-profile request is not dropped. It is replaced
    // with the Profile settings entry, so the user still lands in settings.
    private suspend fun processIad(action: DeeplinkAction.Settings.EditProfile): MainDeeplink? {
        return if (getIadAvailableInteractor()) {
            MainDeeplink.ShowSettings(action)
        } else {
            MainDeeplink.ShowSettings(DeeplinkAction.Settings.Profile(""))
        }
    }

    // An empty result drops the link. Otherwise the Support tab is requested, and after a 500 ms
    // pause the question is sent on supportFlow, so the tab request goes out first. The method
    // always returns null, so invoke skips process. Calling process would send MainActions.Main
    // and switch away from the Support tab.
    private suspend fun processFaq(action: DeeplinkAction.FAQ): MainDeeplink? {
        val result = faqRepository.getFaq(FAQuestionId(action.faqId))
        if (result.isEmpty()) return null
        // trySend does not suspend and its result is ignored, so an event the channel cannot
        // accept at that moment is lost without an error.
        deeplinksFlow.tabActionsChannel.trySend(MainActions.Support)
        delay(500)
        deeplinksFlow.supportFlow.trySend(SupportDeeplinksProcessed.ShowFaqQuestion(result))
        return null
    }

    // The link opens the IadRequisites screen only when the status is neither null nor empty. The
    // content of the status is not passed on.
    private suspend fun processRequisites(): MainDeeplink? {
        val result = getIadRequisitesStatusInteractor.invoke()
        if (result.isNullOrEmpty()) return null
        return MainDeeplink.IadRequisites
    }

    // Only an explicit false opens the benefits screen. Both true and null open the app profile
    // settings with showPush = false.
    private suspend fun processProNotice():MainDeeplink{
        val visibilityStatus=  getProNoticeBannerInteractor()
        return if (visibilityStatus==false) {
            MainDeeplink.ProNoticeBenefits
        } else {
            MainDeeplink.ShowSettings(
                DeeplinkAction.Settings.AppProfile(
                    showPush = false
                )
            )
        }
    }

    // The manager info is loaded first and then passed to the interactor that computes the contact
    // options. The rating screen opens only when those options are evaluatable. Otherwise the link
    // is dropped.
    private suspend fun getFeedbackManager(): MainDeeplink? {
        val managerInfo = managerRepository.getManagerInfo()
        val options = getManagerContactOptionsInteractor(managerInfo)
        return if (options.evaluatable) {
            MainDeeplink.ShowRateManager(managerInfo)
        } else {
            null
        }
    }

    // Any failure while loading the status becomes ABLoadingError instead of propagating out of
    // invoke. A null status drops the link. For Accounts, the first visible account is used, so
    // the list must be non-empty or first() throws NoSuchElementException. Both unsigned-agreement
    // statuses lead to some form of signing or registration, but only DontHaveBankAccount passes a
    // link.
    private suspend fun getABAccountDeeplink(): MainDeeplink? {
        val status = try {
            getABAccountStatusInteractor.invoke()
        } catch (e: Throwable) {
            return MainDeeplink.ABLoadingError
        }
        return when (status) {
            is ABAccountStatus.Accounts -> return MainDeeplink.AccountPayment(
                status.visibleAccounts.first()
            )
            is ABAccountStatus.DontHaveBankAccount -> MainDeeplink.ShowAccountRegistration(status.link)
            ABAccountStatus.UnsignedAlfaBankAgreement -> MainDeeplink.SignZensaBexAgreement
            is ABAccountStatus.UnsignedZensaBexAgreement -> MainDeeplink.ShowAccountRegistration(null)
            ABAccountStatus.CreatingAccountInProgress -> MainDeeplink.ABCreatingAccountInProgress
            null -> null
        }
    }

    // The order is fixed: switch to the Main tab, wait 200 ms, then send the deeplink. Both sends
    // use trySend, so if either channel refuses the element, that step is skipped silently.
    private suspend fun process(deeplinkAction: MainDeeplink) {
        deeplinksFlow.tabActionsChannel.trySend(MainActions.Main)
        delay(200)
        deeplinksFlow.deeplinkMainChannel.trySend(deeplinkAction)
    }

    // The interactor decides between buying a new product and topping up an owned one. For Ads,
    // the fund document repository is asked by product id whether a passport is needed before
    // purchase. For Product, the client product and its prepared purchase request go straight to
    // the replenish screen.
    private suspend fun processDeeplinkInvest(adsId: Long): MainDeeplink {
        return when (val result = getProductByAdsInteractor(adsId)) {
            is GetProductByAdsResult.Ads -> {
                val required = fundDocumentRepository.isDocumentsRequiredForReplenishById(id = result.product.id)
                MainDeeplink.ShowPurchase(
                    product = result.product,
                    passportRequired = required
                )
            }
            is GetProductByAdsResult.Product -> MainDeeplink.ShowReplenish(
                shortClientProduct = result.shortClientProduct,
                request = result.purchaseRequest
            )
        }
    }

    // The requested chart period in days is carried into both kinds of details args. A product the
    // client owns opens client product details by spec id. Otherwise ads details open by product
    // id. A None result throws through errorDeeplink instead of returning null.
    private suspend fun prepareProductChart(deeplinkAction: DeeplinkAction.Main.ShowProductChart): MainDeeplink {
        return when (val product = getProductForChartInteractor.invoke(deeplinkAction.productId)) {
            is ProductForChartResult.ClientProduct -> {
                MainDeeplink.ShowProductDetails(
                    ClientProductDetailArgs(
                        id = product.specProductId,
                        params = AdditionParams(showDaysInChart = deeplinkAction.days)
                    )
                )
            }
            is ProductForChartResult.AdsProduct -> {
                MainDeeplink.ShowAds(
                    ProductDetailsArgs.Single(
                        id = product.productId,
                        params = AdditionAdsParams(deeplinkAction.days)
                    )
                )
            }
            is ProductForChartResult.None -> errorDeeplink("getProductForChartInteractor return null")
        }
    }

    // The interactor returns a pair. When the client already holds the product, specId is present
    // and the client product details open. Otherwise the public details open for productId.
    private suspend fun proceedAdsProductDeepLink(id: Long): MainDeeplink {
        val (productId, specId) = getSpecIdByAdsInteractor.invoke(id)

        return if (specId != null) {
            MainDeeplink.ShowProductDetails(
                ClientProductDetailArgs(id = specId)
            )
        } else {
            MainDeeplink.ShowAds(ProductDetailsArgs.Single(productId))
        }

    }

    // The proposal is fetched and then sent back through updateProposal before navigation. The
    // Result from updateProposal is ignored, so a failed send never blocks opening the motivation
    // screen. A failure in getProposal still propagates. The screen receives the id from the
    // fetched proposal, not the raw argument.
    private suspend fun proceedProposalDeepLink(proposalId: String): MainDeeplink {
        val proposal = proposalRepository.getProposal(proposalId)
        updateProposal(proposal.toDeeplink())
        return MainDeeplink.ShowFullMotivation(proposal.proposalId.id)
    }

    // The dividend calendar opens only when the day dashboard reports availabilityPayments as
    // true. Otherwise the link is dropped.
    private suspend fun proceedDividendCalendar(): MainDeeplink? {
        return if (dayDashboardInteractor.invoke().availabilityPayments) MainDeeplink.NavigateDividendCalendar
        else null
    }

    // When reports are unavailable, the link is dropped instead of opening an empty screen. The
    // original action is passed through so the reports screen can read its parameters.
    private suspend fun processReports(deeplinkAction: DeeplinkAction.Reports): MainDeeplink? {
        return if (getAvailabilityOfReportsInteractor()) {
            MainDeeplink.NavigateReports(deeplinkAction)
        } else {
            null
        }
    }

    // The research screen opens only when the RESEARCH toggle is enabled. Otherwise the link is
    // dropped.
    private suspend fun processResearch(): MainDeeplink? {
        return if (featureToggler.isEnabled(feature = Feature.RESEARCH)) {
            MainDeeplink.NavigateResearch
        } else {
            null
        }
    }

    // The interactor decides by product id. Buy opens the product's details using the id returned
    // in the result. Replenish opens the top-up screen with the short product and the purchase
    // request the interactor prepared.
    private suspend fun openReplenish(id: ProductId): MainDeeplink {
        return when (val result = getPaymentNavigationByProdIdInteractor(id)) {
            is PaymentNavigation.Buy -> {
                MainDeeplink.ShowAds(ProductDetailsArgs.Single(id = result.product.id))
            }
            is PaymentNavigation.Replenish -> {
                MainDeeplink.ShowReplenish(
                    shortClientProduct = result.shortProduct,
                    request = result.purchaseRequest
                )
            }
        }
    }

    // Throws via errorDeeplink when the client has no IIS product. Details open with openIisExchange set.
    private suspend fun navigateExchangeIis(): MainDeeplink {
        val productId = getClientIisInteractor()?.specProductId
            ?: errorDeeplink("can't find IIS")
        return MainDeeplink.ShowProductDetails(
            ClientProductDetailArgs(
                id = productId,
                params = AdditionParams(openIisExchange = true)
            )
        )
    }

    // Throws via errorDeeplink when the client has no IIS product. Details open with openIisTax
    // set.
    private suspend fun loadIisDetails(): MainDeeplink {
        val productId = getClientIisInteractor()?.specProductId
            ?: errorDeeplink("can't find IIS")
        return MainDeeplink.ShowProductDetails(
            ClientProductDetailArgs(
                id = productId,
                params = AdditionParams(openIisTax = true)
            )
        )
    }

    // A fund id becomes a SpecProductId without any lookup. A strategy id must resolve to a
    // contract first. If it does not, errorDeeplink throws with the strategy id in its message,
    // and no details screen opens.
    private suspend fun processDeeplinkProduct(deeplinkAction: DeeplinkAction.Main.Product): MainDeeplink {
        val specProductId = when (deeplinkAction) {
            is DeeplinkAction.Main.Product.Fund -> SpecProductId.fund(deeplinkAction.id)
            is DeeplinkAction.Main.Product.Strategy -> {
                val contract = getContractByStrategyInteractor.invoke(deeplinkAction.id)
                    ?: errorDeeplink("can't find contract with StrategyId:=${deeplinkAction.id}")
                contract.specProductId
            }
        }

        return MainDeeplink.ShowProductDetails(
            ClientProductDetailArgs(id = specProductId)
        )
    }

    // Every Throwable from sendProposal is caught and wrapped as a failed Result, so this method
    // itself never throws from the send.
    private suspend fun updateProposal(result: Proposal): Result<Unit> {
        return try {
            proposalRepository.sendProposal(result)
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
