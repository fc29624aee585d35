/*
 * Builds the third-party authorization feature's dependencies once per module instance and hands
 * them out. Constructor arguments feed the ESIA and AlfaId APIs, their repositories and the
 * analytics wrapper. actionBuilder then combines those repositories with the injected change-phone
 * repository, token interactor, ids provider, session provider and feature toggler to produce one
 * verification action per EsiaInput. The ESIA repository and its person-info cache are created
 * once, so the registration, digital-profile and phone-change actions built here all share them.
 * Fragments obtain the module through diModule, which requires the application context to
 * implement ThirdPartAuthorizationDependencyProvider.
 */
package ru.zensabex.third_part_authorization.di

import androidx.fragment.app.Fragment
import ru.zensabex.core.auth.UpdateClientTokenInteractor
import ru.zensabex.core.domain.PersonInfo
import ru.zensabex.core.domain.model.SessionId
import ru.zensabex.data.SuspendCallCache
import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.third_part_authorization.analytics.ThirdPartAuthorizationAnalytics
import ru.zensabex.third_part_authorization.data.AlfaIdApi
import ru.zensabex.third_part_authorization.data.EsiaApi
import ru.zensabex.third_part_authorization.data.repo.AlfaIdRepositoryImpl
import ru.zensabex.third_part_authorization.data.repo.EsiaRepositoryImpl
import ru.zensabex.third_part_authorization.domain.EsiaInput
import ru.zensabex.third_part_authorization.domain.action.AlfaIdRegistrationThirdPartVerificationAction
import ru.zensabex.third_part_authorization.domain.action.DigitalProfileThirdPartVerificationAction
import ru.zensabex.third_part_authorization.domain.action.PhoneIadThirdPartVerificationAction
import ru.zensabex.third_part_authorization.domain.action.RegistrationThirdPartVerificationAction
import ru.zensabex.third_part_authorization.domain.action.ThirdPartVerificationAction
import ru.zensabex.third_part_authorization.domain.repo.AlfaIdRepository
import ru.zensabex.third_part_authorization.domain.repo.ChangePhoneRepository
import ru.zensabex.third_part_authorization.domain.repo.EsiaRepository
import ru.zensabex.toggler.FeatureToggler

/**
 * Being abstract, this class can only be created through a subclass. converter, apiFactory and
 * analyticsTransport are used only during construction and are not kept, while the remaining
 * parameters stay as public properties.
 */
abstract class ThirdPartAuthorizationModule(
    converter: ResponseConverter,
    apiFactory: ApiFactory,
    analyticsTransport: AnalyticsTransport,
    val idsProvider: AnalyticIdsProvider,
    val featureToggler: FeatureToggler,
    val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    val sessionIdProvider: () -> SessionId,
    val changePhoneRepository: ChangePhoneRepository,
    val updateTokenInteractor: UpdateClientTokenInteractor,
) {

    /**
     * This cache lives as long as the module and is given only to the ESIA repository, so whatever
     * it holds is shared by every action that uses that repository.
     */
    private val esiaPersonInfoCallCache: SuspendCallCache<PersonInfo> = SuspendInMemoryCallCache()
    /**
     * Each API interface is created once here, from its Java class, and is kept private to the
     * module.
     */
    private val api = apiFactory.createApi(EsiaApi::class.java)
    private val alfaIdApi = apiFactory.createApi(AlfaIdApi::class.java)

    val analytics = ThirdPartAuthorizationAnalytics(analyticsTransport)

    /**
     * The same instance goes to the change-phone, registration and digital-profile actions, so
     * they all work against one cache.
     */
    val repository: EsiaRepository = EsiaRepositoryImpl(api, converter, esiaPersonInfoCallCache)
    /**
     * It stays private because only the AlfaIdRegistration branch of actionBuilder uses it.
     */
    private val alfaIdRepository: AlfaIdRepository = AlfaIdRepositoryImpl(converter, alfaIdApi)

    // Picks the verification action that matches the kind of third-party flow requested
    val actionBuilder: (EsiaInput) -> ThirdPartVerificationAction = {
        when (it) {
            is EsiaInput.ChangePhone -> PhoneIadThirdPartVerificationAction(
                phone = it.newPhone,
                esiaRepository = repository,
                repository = changePhoneRepository,
                updateTokenInteractor = updateTokenInteractor,
            )
            is EsiaInput.AlfaIdRegistration -> AlfaIdRegistrationThirdPartVerificationAction(
                repository = alfaIdRepository,
            )
            is EsiaInput.EsiaRegistration -> RegistrationThirdPartVerificationAction(
                idsProvider = idsProvider,
                sessionIdProvider = sessionIdProvider,
                repository = repository,
                featureToggler = featureToggler,
            )
            is EsiaInput.DigitalProfile -> DigitalProfileThirdPartVerificationAction(
                idsProvider = idsProvider,
                sessionIdProvider = sessionIdProvider,
                repository = repository,
                featureToggler = featureToggler,
            )
        }
    }
}

/**
 * The getter runs on every access. requireContext throws IllegalStateException when the fragment
 * is not attached, and the cast fails if the application context does not implement the provider.
 */
val Fragment.diModule: ThirdPartAuthorizationDependencyProvider
    get() = requireContext().applicationContext as ThirdPartAuthorizationDependencyProvider
