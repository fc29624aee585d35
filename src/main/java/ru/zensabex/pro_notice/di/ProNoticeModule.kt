/*
 * Registers Koin definitions for the pro-notice feature: the notifications API built by
 * ApiFactory, the repository that combines the store, the response converter and that API, the
 * banner interactor, and two classes wired by constructor.
 */
package ru.zensabex.pro_notice.di

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.ProNotificationsApi
import ru.zensabex.data.pro_notice.domain.GetProNoticeBannerInteractor
import ru.zensabex.data.pro_notice.domain.GetProNoticeBannerInteractorImpl
import ru.zensabex.data.pro_notice.domain.ProNoticeRepository
import ru.zensabex.pro_notice.analytics.ProNoticeFlow
import ru.zensabex.pro_notice.data.ProNoticeRepositoryImpl
import ru.zensabex.pro_notice.domain.GetProNoticeCommonInfo

val koinProNoticeModule = module {

    // As a factory, this lambda runs on every resolution instead of sharing one instance.
    factory<ProNotificationsApi> { get<ApiFactory>().createApi(ProNotificationsApi::class.java) }

    factory<ProNoticeRepository> {
        ProNoticeRepositoryImpl(
            store = get(),
            converter = get<ResponseConverter>(),
            openApi = get()
        )
    }

    factory<GetProNoticeBannerInteractor> {
        GetProNoticeBannerInteractorImpl(
            proNoticeRepository = get(),
            featureToggler = get()
        )
    }

    // factoryOf resolves each constructor parameter from the container and builds a fresh instance
    // per request.
    factoryOf(::GetProNoticeCommonInfo)
    factoryOf(::ProNoticeFlow)

}
