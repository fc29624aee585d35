/*
 * Registers the promotion feature's dependencies with Koin, all as factories, so each resolution
 * builds a new instance. The API client feeds the repository, the repository and the store
 * together back the details interactor, and the prize interactor reads only the store.
 */
package ru.zensabex.promotion.di

import android.content.Context
import kotlinx.serialization.json.Json
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.open_api.PromoServiceApi
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.promotion.analytics.PromotionAnalytics
import ru.zensabex.promotion.data.repository.PromotionRepositoryImpl
import ru.zensabex.promotion.data.repository.PromotionStore
import ru.zensabex.promotion.data.repository.PromotionStoreImpl
import ru.zensabex.promotion.domain.interactor.GetPromotionDetailsInteractor
import ru.zensabex.promotion.domain.interactor.GetPromotionInteractor
import ru.zensabex.promotion.domain.interactor.GetPromotionPrizeInteractor
import ru.zensabex.promotion.domain.repository.PromotionRepository

val koinPromotionModule = module {
  // Every injection asks ApiFactory for a new PromoServiceApi; nothing here caches it.
  factory<PromoServiceApi> { get<ApiFactory>().createApi(PromoServiceApi::class.java) }

  factory<PromotionRepository> {
    PromotionRepositoryImpl(
      openApi = get(),
      converter = get()
    )
  }

  factory<PromotionStore> {
    // Context and Json come from the global Koin instance rather than this definition's scope, so
    // both must be registered in the running container before a store is requested.
    PromotionStoreImpl(
      userStorageSource = PreferencesHelper.scopeUser(KoinJavaComponent.get<Context>(Context::class.java)),
      json = KoinJavaComponent.get(Json::class.java)
    )
  }

  factory { PromotionAnalytics(transport = get()) }

  factory {
    GetPromotionInteractor(promotionRepository = get())
  }

  factory {
    // Details need both the network repository and the user-scoped store.
    GetPromotionDetailsInteractor(promotionRepository = get(), promotionStore = get())
  }

  factory {
    GetPromotionPrizeInteractor(promotionStore = get())
  }
}
