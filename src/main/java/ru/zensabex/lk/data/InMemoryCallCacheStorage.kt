package ru.zensabex.lk.data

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
import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.lk.domain.model.AdditionalProposal
import ru.zensabex.lk.domain.model.PersonalSuggestions
import ru.zensabex.lk.domain.payment.SbpBankInfo
import ru.zensabex.lk.exchange.domain.model.FundSellFee
import ru.zensabex.lk.history.domain.model.PortfolioHistory

/**
 * Process-wide singleton: each cache lives as long as the process and is shared by every user of
 * CallCacheStorage. Nothing in this object ever resets them.
 */
internal object InMemoryCallCacheStorage : CallCacheStorage {

    /**
     * Contract and strategy sit in one value, so they are always stored and replaced together.
     */
    override val activeIis: SuspendInMemoryCallCache<Pair<ContractId, StrategyId>?> = SuspendInMemoryCallCache()

    override val storiesCallCache = SuspendInMemoryCallCache<List<Story>>()

    override val userPeriodCallCache = SuspendInMemoryCallCache<UserPeriod>()

    override val dashboardCallCache = SuspendInMemoryCallCache<ClientDashboard>()

    override val dashboardCallCacheV2 = SuspendInMemoryCallCache<ClientDashboardV2Model>()

    override val dashboardCallCacheLite = SuspendInMemoryCallCache<ClientDashboardLite>()

    override val sbpCallCache = SuspendInMemoryCallCache<List<SbpBankInfo>>()

    /**
     * Both proposal lists share one entry, so one cannot be refreshed without the other.
     */
    override val proposals: SuspendInMemoryCallCache<Pair<List<Proposal>, List<AdditionalProposal>>> = SuspendInMemoryCallCache()
    override val adsCallCache: SuspendInMemoryCallCache<List<ShortAdsProduct>> = SuspendInMemoryCallCache()
    override val techAlertCache: SuspendInMemoryCallCache<TechAlert> = SuspendInMemoryCallCache()
    override val lastSeeProductsCallCache: SuspendInMemoryCallCache<List<AdsId>> = SuspendInMemoryCallCache()

    override val t0TradingMode: SuspendInMemoryCallCache<Boolean> = SuspendInMemoryCallCache()

    override val newsTemplateCallCache: SuspendInMemoryCallCache<String> = SuspendInMemoryCallCache()

    override val productMoneyHistory: SuspendInMemoryCallCache<ProductMoneyHistory> = SuspendInMemoryCallCache()
    override val autopayments: SuspendInMemoryCallCache<List<Autopayment>> = SuspendInMemoryCallCache()
    override val clientOffers: SuspendInMemoryCallCache<List<ClientOffer>> = SuspendInMemoryCallCache()
    override val portfolioHistoryOperations: SuspendInMemoryCallCache<List<PortfolioHistory>> = SuspendInMemoryCallCache()
    override val portfolioChartCallCache: SuspendInMemoryCallCache<List<ProductMoneyItem>> = SuspendInMemoryCallCache()
    override val userProductStructureCallCache: SuspendInMemoryCallCache<DetailStructure> = SuspendInMemoryCallCache()
    /**
     * This is a separate instance from userProductStructureCallCache despite the same type, so the
     * two results never overwrite each other.
     */
    override val productStructureCallCache: SuspendInMemoryCallCache<DetailStructure> = SuspendInMemoryCallCache()
    override val dashboardFundInfoCallCache: SuspendInMemoryCallCache<ClientProductInfo.FundInfo> = SuspendInMemoryCallCache()
    override val dashboardDuInfoCallCache: SuspendInMemoryCallCache<ClientProductInfo.ContractInfo> = SuspendInMemoryCallCache()

    override val specialOffersCallCache = SuspendInMemoryCallCache<PersonalSuggestions>()

    override val fundSellFeeCallCache = SuspendInMemoryCallCache<FundSellFee>()

    override val specialConfig = SuspendInMemoryCallCache<SpecialConfig>()

    override val eventServiceCallCache = SuspendInMemoryCallCache<List<String>>()

    override val fullAdsProductCallCache: SuspendInMemoryCallCache<FullAdsProduct> = SuspendInMemoryCallCache()

    override val unauthToken = SuspendInMemoryCallCache<AccountInfo>()

    override val productIdeasNews = SuspendInMemoryCallCache<List<News>>()

    override val hotspots = SuspendInMemoryCallCache<ShowcaseNewProductsHotspot>()
}
