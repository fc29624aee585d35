/*
 * Koin module that wires the app's networking layer. One Json configuration is built on demand
 * from an empty SerializersModule, while the converters, certificate provider, build config and
 * ApiFactory are process-wide singletons. Every API interface is a factory binding, so each
 * injection asks the shared ApiFactory for a new instance; AuthApi, CdnApi and SelectelApi go
 * through their own creation methods instead of createApi.
 */
package ru.zensabex.lk.di

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder
import org.koin.dsl.module
import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.iad_data.IadApi
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.AlfaTestConfig
import ru.zensabex.lk.data.network.ApiFactoryImpl
import ru.zensabex.lk.data.network.AppInfoInterceptor
import ru.zensabex.lk.data.network.AuthApi
import ru.zensabex.lk.data.network.CdnApi
import ru.zensabex.lk.data.network.CertificatesProvider
import ru.zensabex.lk.data.network.ClientOfferApi
import ru.zensabex.lk.data.network.ContractApi
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.network.DevConfig
import ru.zensabex.lk.data.network.EducationApi
import ru.zensabex.lk.data.network.EventApi
import ru.zensabex.lk.data.network.FundApi
import ru.zensabex.lk.data.network.NewsApi
import ru.zensabex.lk.data.network.ProdConfig
import ru.zensabex.lk.data.network.RawFileCertificatesProvider
import ru.zensabex.lk.data.network.SelectelApi
import ru.zensabex.lk.data.network.ShowcaseApi
import ru.zensabex.lk.domain.AppContext

val networkModule = module {
    // Empty module with no contextual or polymorphic serializers; factory scope builds a new one
    // each time a Json is made.
    factory<SerializersModule> { SerializersModule {} }
    // Lenient decoding: unknown keys are skipped, and coerceInputValues turns nulls or unknown
    // enum values for non-nullable fields into their defaults. With explicitNulls off, null
    // properties are left out when encoding.
    factory<Json> {
        Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
            coerceInputValues = true
            prettyPrint = false
            useAlternativeNames = false
            isLenient = true
            explicitNulls = false
            serializersModule = get()
        }
    }

    single<ErrorConverter> { ErrorConverter(get()) }
    single<ResponseConverter> { ResponseConverter(get(), get()) }
    // The application context comes from AppMain, not from Koin, so AppMain.context must be set
    // before this singleton is first requested.
    single<CertificatesProvider> {
        RawFileCertificatesProvider(AppMain.context)
    }

    single<BuildConfig> {
        // Branch order matters: a build where both isProd and isUITest are true still gets
        // ProdConfig.
        when {
            BuildInfo.isProd ->
                ProdConfig()
            BuildInfo.isUITest ->
                AlfaTestConfig() // если debug, но UITest = true -> используем тестовую
            else -> DevConfig()
        }
    }

    // Singleton, so every API factory below shares one ApiFactoryImpl and whatever it builds
    // internally.
    single<ApiFactory> { ApiFactoryImpl(get(), get(), get(), get<AppContext>(), get<AppInfoInterceptor>()) }

    factory<Api> { get<ApiFactory>().createApi(Api::class.java) }
    factory<IadApi> { get<ApiFactory>().createApi(IadApi::class.java) }
    factory<ContractApi> { get<ApiFactory>().createApi(ContractApi::class.java) }
    factory<DashboardApi> { get<ApiFactory>().createApi(DashboardApi::class.java) }
    factory<ShowcaseApi> { get<ApiFactory>().createApi(ShowcaseApi::class.java) }
    factory<NewsApi> { get<ApiFactory>().createApi(NewsApi::class.java) }
    factory<FundApi> { get<ApiFactory>().createApi(FundApi::class.java) }
    factory<ClientOfferApi> { get<ApiFactory>().createApi(ClientOfferApi::class.java) }
    factory<EducationApi> { get<ApiFactory>().createApi(EducationApi::class.java) }
    factory<AuthApi> { get<ApiFactory>().createApiWithoutAuthorization(AuthApi::class.java) }
    factory<CdnApi> { get<ApiFactory>().createCdnApi(CdnApi::class.java) }
    factory<EventApi> { get<ApiFactory>().createApi(EventApi::class.java) }

    factory<SelectelApi> { get<ApiFactory>().createSelectelCdnApi(SelectelApi::class.java) }
}
