/*
 * Builds one process-wide instance of each in-memory store and exposes it both as a property of a
 * singleton object and, through the Koin module, as a single binding to its interface. Because the
 * module lambdas return the object's fields, code that injects a store and code that reads
 * StoreFactory share one instance, and StoreFactory.clear resets that shared state.
 */
package ru.zensabex.lk.data.store

import org.koin.dsl.module
import ru.zensabex.alfa_wealth.data.store.AlfaWealthStore
import ru.zensabex.alfa_wealth.data.store.AlfaWealthStoreImpl
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.data.store.InvestorStore
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.lk.domain.model.AdditionalProposal
import ru.zensabex.lk.education.data.store.EducationStore
import ru.zensabex.lk.education.data.store.EducationStoreImpl
import ru.zensabex.lk.referral.data.store.ReferralStore
import ru.zensabex.lk.referral.data.store.ReferralStoreImpl
import ru.zensabex.pro_notice.data.store.ProNoticeStore
import ru.zensabex.pro_notice.data.store.ProNoticeStoreImpl

object StoreFactory {

    /**
     * The lambdas tell each ProposalsStore how to read an id: Proposal through proposalId,
     * AdditionalProposal through id. The module binds neither of these two, so they are reached
     * through StoreFactory directly.
     */
    val proposalStore = ProposalsStore<Proposal> { proposalId }
    val additionalProposalStore = ProposalsStore<AdditionalProposal> { id }
    val disclaimersStore: DisclaimersStore = DisclaimersStoreImpl()
    val simpleStore: SimpleStore = SimpleStoreImpl()
    val storiesStore: StoriesStore = StoriesStoreImpl()
    val chartValueStore: ProductChartValueStore = ProductChartValueStoreImpl()
    val newsStore: NewsStore = NewsStoreImpl()
    val clientOfferStore: ClientOfferStore = InMemoryClientOfferStore()
    val newsPreviewStore: NewsPreviewStore = NewsPreviewStoreImpl()
    val appUpdateInfoStore: AppUpdateStore = AppUpdateStoreImpl()
    val educationStore: EducationStore = EducationStoreImpl()
    val popupMessagesStore: PopupMessagesStore = PopupMessagesStoreImpl()
    val adsStore: AdsStore = InMemoryAdsStore()
    val investorStore: InvestorStore = InMemoryInvestorStore()
    val alfaWealthStore: AlfaWealthStore = AlfaWealthStoreImpl()
    val proNoticeStore: ProNoticeStore = ProNoticeStoreImpl()
    val deductionStore: DeductionStore = DeductionStoreImpl()
    internal val referralStore: ReferralStore = ReferralStoreImpl()

    /**
     * Resets the listed stores one after another, so values they held read as absent or empty
     * afterwards.
     */
    fun clear() {
        adsStore.clear()
        clientOfferStore.clear()
        disclaimersStore.clear()
        simpleStore.clear()
        proposalStore.clear()
        storiesStore.clear()
        newsStore.clear()
        educationStore.clear()
        chartValueStore.clear()
        additionalProposalStore.clear()
        popupMessagesStore.clear()
        investorStore.clear()
        alfaWealthStore.clear()
        proNoticeStore.clear()
        deductionStore.clear()
        referralStore.clear()
    }
}

/**
 * Each single returns the existing StoreFactory field instead of constructing a new object, so
 * Koin creates no second copy, and the type resolved is the interface in angle brackets.
 */
val storeModule = module {
    single<DisclaimersStore> { StoreFactory.disclaimersStore }
    single<SimpleStore> { StoreFactory.simpleStore }
    single<StoriesStore> { StoreFactory.storiesStore }
    single<ProductChartValueStore> { StoreFactory.chartValueStore }
    single<NewsStore> { StoreFactory.newsStore }
    single<ClientOfferStore> { StoreFactory.clientOfferStore }
    single<NewsPreviewStore> { StoreFactory.newsPreviewStore }
    single<AppUpdateStore> { StoreFactory.appUpdateInfoStore }
    single<EducationStore> { StoreFactory.educationStore }
    single<PopupMessagesStore> { StoreFactory.popupMessagesStore }
    single<AdsStore> { StoreFactory.adsStore }
    single<InvestorStore> { StoreFactory.investorStore }
    single<AlfaWealthStore> { StoreFactory.alfaWealthStore }
    single<ProNoticeStore> { StoreFactory.proNoticeStore }
    single<DeductionStore> { StoreFactory.deductionStore }
    // Binding the internal referralStore lets other Kotlin modules obtain it by its interface
    // through Koin.
    single<ReferralStore> { StoreFactory.referralStore }
}
