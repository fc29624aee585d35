package ru.zensabex.lk.data

import kotlin.Pair
import ru.zensabex.core.auth.AccountInfo
import ru.zensabex.core.domain.model.DetailStructure
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.ShowcaseNewProductsHotspot
import ru.zensabex.core.domain.model.TechAlert
import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.core.domain.model.dates.SpecialConfig
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.portfolio.ClientDashboard
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.core.domain.model.portfolio_v2.ClientDashboardV2Model
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.data.SuspendCallCache
import ru.zensabex.lk.domain.model.AdditionalProposal
import ru.zensabex.lk.domain.model.PersonalSuggestions
import ru.zensabex.lk.domain.payment.SbpBankInfo
import ru.zensabex.lk.exchange.domain.model.FundSellFee
import ru.zensabex.lk.history.domain.model.PortfolioHistory

/**
 * Each property caches one kind of result, so callers share it through this storage.
 */
interface CallCacheStorage {

    val dashboardCallCacheLite: SuspendCallCache<ClientDashboardLite>
    val dashboardCallCache: SuspendCallCache<ClientDashboard>

    /**
     * Suppresses the compiler error raised when classes inside the V2 model's type are not on this
     * module's classpath.
     */
    @Suppress("MISSING_DEPENDENCY_CLASS_IN_EXPRESSION_TYPE")
    val dashboardCallCacheV2: SuspendCallCache<ClientDashboardV2Model>

    /**
     * Both proposal lists are kept together in a single cached pair.
     */
    val proposals: SuspendCallCache<Pair<List<Proposal>, List<AdditionalProposal>>>

    val userPeriodCallCache: SuspendCallCache<UserPeriod>

    val dashboardDuInfoCallCache: SuspendCallCache<ClientProductInfo.ContractInfo>
    val dashboardFundInfoCallCache: SuspendCallCache<ClientProductInfo.FundInfo>
    /**
     * Same type as the user product structure cache but a separate entry, so one never overwrites
     * the other.
     */
    val productStructureCallCache: SuspendCallCache<DetailStructure>
    val userProductStructureCallCache: SuspendCallCache<DetailStructure>

    val adsCallCache: SuspendCallCache<List<ShortAdsProduct>>
    val fullAdsProductCallCache: SuspendCallCache<FullAdsProduct>

    val newsTemplateCallCache: SuspendCallCache<String>

    val eventServiceCallCache: SuspendCallCache<List<String>>

    val unauthToken: SuspendCallCache<AccountInfo>

    val clientOffers: SuspendCallCache<List<ClientOffer>>

    val techAlertCache: SuspendCallCache<TechAlert>
    val portfolioChartCallCache: SuspendCallCache<List<ProductMoneyItem>>
    val fundSellFeeCallCache: SuspendCallCache<FundSellFee>

    val lastSeeProductsCallCache: SuspendCallCache<List<AdsId>>
    /**
     * The pair holds ContractId first and StrategyId second.
     */
    val activeIis: SuspendCallCache<Pair<ContractId, StrategyId>?>
    val specialOffersCallCache: SuspendCallCache<PersonalSuggestions>
    val specialConfig: SuspendCallCache<SpecialConfig>

    val hotspots: SuspendCallCache<ShowcaseNewProductsHotspot>
    val storiesCallCache: SuspendCallCache<List<Story>>
    val productIdeasNews: SuspendCallCache<List<News>>
    val productMoneyHistory: SuspendCallCache<ProductMoneyHistory>
    /**
     * Same element type as AutopaymentsCallCacheStorage.autopayments, but a separate property;
     * nothing here links the two.
     */
    val autopayments: SuspendCallCache<List<Autopayment>>
    /**
     * Caches a single flag rather than a model.
     */
    val t0TradingMode: SuspendCallCache<Boolean>

    val portfolioHistoryOperations: SuspendCallCache<List<PortfolioHistory>>

    val sbpCallCache: SuspendCallCache<List<SbpBankInfo>>
}
