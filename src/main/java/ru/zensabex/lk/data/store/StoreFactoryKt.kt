package ru.zensabex.lk.data.store

import org.koin.dsl.module
import ru.zensabex.alfa_wealth.data.store.AlfaWealthStore
import ru.zensabex.data.store.InvestorStore
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.education.data.store.EducationStore
import ru.zensabex.lk.referral.data.store.ReferralStore
import ru.zensabex.pro_notice.data.store.ProNoticeStore

/**
 * Koin resolves each single lazily on first injection and caches it, so StoreFactory is read only
 * then and injected code keeps that first instance.
 */
val storeModule = module {
    // Each store is registered under the type argument, so callers must request that exact type,
    // not a concrete class.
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
    single<ReferralStore> { StoreFactory.referralStore }
}
