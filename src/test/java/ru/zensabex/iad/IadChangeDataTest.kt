package ru.zensabex.iad

import android.content.Context
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.model.user.PublicOfficial
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.Timeout
import ru.zensabex.iad.data.repository.AutocompleteRepository
import ru.zensabex.iad.di.koinIadModule
import ru.zensabex.iad.domain.ChangeContactsRepository
import ru.zensabex.iad.domain.secure_action.ChangeEmailSecureActionExecutor
import ru.zensabex.iad.domain.secure_action.ChangeFactAddressSecureActionExecutor
import ru.zensabex.iad.domain.secure_action.ChangePhoneSecureAction
import ru.zensabex.iad.domain.secure_action.ChangePhoneSecureActionExecutor
import ru.zensabex.iad.presentation.address_fact.IadAddressNewViewEvent
import ru.zensabex.iad.presentation.address_fact.IadFactAddressViewModel
import ru.zensabex.iad.presentation.email.ChangeEmailViewEvent
import ru.zensabex.iad.presentation.email.ChangeEmailViewModel
import ru.zensabex.iad_data.domain.IadRepository
import ru.zensabex.iad_requisites.di.koinIadRequisitesModule
import ru.zensabex.iad_requisites.domain.AccuralRequisitesRepository
import ru.zensabex.iad_requisites.domain.model.BankRequisitesStatus
import ru.zensabex.iad_requisites.domain.secure_action.ChangeRequisitesSecureActionExecutor
import ru.zensabex.iad_requisites.presentation.confirm_passport.IadPassportConfirmViewEvent
import ru.zensabex.iad_requisites.presentation.confirm_passport.IadPassportConfirmViewModel
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.navigation.args.IadProduct
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.OtpRepositoryImpl
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.di.IadRepositoryDefinition
import ru.zensabex.lk.di.InvestorInfoRepositoryFactory
import ru.zensabex.lk.di.InvestorRepositoryFactory
import ru.zensabex.presentation.base.BaseViewModel
import stubs.server.StubServer
import stubs.server.investor.InvestorPart
import stubs.server.requisites.RequisitesPart

/** Jobs 63–65: the investor's card, and changes of address, tax status, e-mail and phone confirmed by the SMS code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IadChangeDataTest {
    private val requisitesPart = RequisitesPart()
    private val part = InvestorPart(requisites = requisitesPart)
    private val server = StubServer(listOf(part, requisitesPart), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val retrofit = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build()
    private val errors = mutableListOf<Throwable>()

    private val apiFactory = object : ApiFactory {
        override fun createClient(additionalInterceptors: List<Interceptor>, timeout: Timeout) = OkHttpClient()
        override fun <T> createApi(clazz: Class<T>, timeout: Timeout): T = retrofit.create(clazz)
        override fun <T> createLegacyApi(clazz: Class<T>): T = retrofit.create(clazz)
        override fun <T> createSelectelCdnApi(clazz: Class<T>): T = retrofit.create(clazz)
        override fun <T> createCdnApi(clazz: Class<T>, goodPathInterceptor: Boolean): T = retrofit.create(clazz)
        override fun <T> createApiWithoutAuthorization(clazz: Class<T>): T = retrofit.create(clazz)
    }

    @Before
    fun koin() {
        StoreFactory.investorStore.clear()
        startKoin {
            modules(koinIadModule, koinIadRequisitesModule, module {
                single { json }
                single { ResponseConverter(ErrorConverter(json), object : Logger { override fun d(tag: String, message: String) = Unit }) }
                single<ApiFactory> { apiFactory }
                single<Api> { retrofit.create(Api::class.java) }
                single<ru.zensabex.iad_data.IadApi> { retrofit.create(ru.zensabex.iad_data.IadApi::class.java) }
                single<Context> { RuntimeEnvironment.getApplication() }
                single { StoreFactory.investorStore }
                single<IadRepository>(definition = IadRepositoryDefinition)
                single { InvestorRepositoryFactory(this, it) }
                single<InvestorInfoRepository> { InvestorInfoRepositoryFactory(this, it) }
                single<BaseViewModel.ErrorLogger.Builder> {
                    object : BaseViewModel.ErrorLogger.Builder {
                        override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
                            override fun log(error: Throwable, additionalTag: String?) {
                                errors += error
                            }
                        }
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        StoreFactory.investorStore.clear()
        server.shutdown()
    }

    private inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)
    private fun investor() = runBlocking { StoreFactory.investorStore.clear(); get<InvestorInfoRepository>().getInvestorInfo() }

    private fun <T> await(what: String, value: () -> T?): T {
        repeat(250) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    @Test
    fun profileShowsTheInvestorTheServerKeeps() {
        val investor = investor()

        assertEquals("Иванов Иван Иванович", investor.fullName)
        assertEquals("4510", investor.document?.passportId?.series)
        assertEquals("770-001", investor.document?.departmentCode)
        assertEquals("Тверская", investor.residentialAddress?.street)
        assertEquals(EmailVerificationStatus.CONFIRMED, investor.emailVerificationStatus)
        assertEquals(PublicOfficial.OTHER, investor.publicOfficial)
    }

    @Test
    fun newFactAddressIsSentOnceTheCodeConfirmsIt() {
        val viewModel = IadFactAddressViewModel()
        val events = mutableListOf<IadAddressNewViewEvent>()
        viewModel.viewEvents.observeForever { events += it }
        await("address form") { viewModel.viewState.value }
        val suggest = runBlocking { get<AutocompleteRepository>().getAddressSuggestions("Невский 5") }.single()

        viewModel.onSwitcherClick()
        viewModel.onSuggestSelected(suggest)
        viewModel.onConfirmClicked()
        val otp = await("code request") { events.filterIsInstance<IadAddressNewViewEvent.ShowOtp>().firstOrNull() }

        val executor = ChangeFactAddressSecureActionExecutor(otp.action, get(), StoreFactory.investorStore, OtpRepositoryImpl(get(), get()))
        val wrong = runCatching { runBlocking { executor.action("5678") } }
        assertTrue("no code was sent yet", wrong.exceptionOrNull() is ApiError)
        runBlocking { executor.requestCode(false) }
        runBlocking { executor.action("5678") }

        val address = investor().residentialAddress!!
        assertEquals("Невский пр-кт", address.street)
        assertEquals("191186", address.zipCode)
        assertEquals("Тверская", investor().permanentAddress?.street)
    }

    @Test
    fun newEmailWaitsForTheCodeAndAWrongCodeChangesNothing() {
        val viewModel = ChangeEmailViewModel()
        val events = mutableListOf<ChangeEmailViewEvent>()
        viewModel.viewEvents.observeForever { events += it }
        await("e-mail form") { viewModel.viewState.value }

        // the same address and a malformed one are refused on the form
        viewModel.onEmailChanged("ivanov@example.com")
        viewModel.onNextClicked()
        assertEquals(R.string.feature_settings_change_email_error2, viewModel.viewState.value?.errorRes)
        viewModel.onEmailChanged("ivanov@")
        viewModel.onNextClicked()
        assertEquals(R.string.feature_settings_change_email_error1, viewModel.viewState.value?.errorRes)

        viewModel.onEmailChanged("ivan.new@example.com")
        viewModel.onNextClicked()
        val otp = await("code request") { events.filterIsInstance<ChangeEmailViewEvent.ShowOtp>().firstOrNull() }
        val executor = ChangeEmailSecureActionExecutor(otp.action, get(), StoreFactory.investorStore, OtpRepositoryImpl(get(), get()))
        runBlocking { executor.requestCode(false) }

        assertTrue(runCatching { runBlocking { executor.action("0000") } }.exceptionOrNull() is ApiError)
        assertEquals("ivanov@example.com", investor().email)

        viewModel.onOptResult(runBlocking { executor.action("5678") })
        val final = await("final screen") { events.filterIsInstance<ChangeEmailViewEvent.NavigateFinal>().firstOrNull() }
        assertEquals("ivan.new@example.com", final.email)
        assertEquals("ivan.new@example.com", investor().email)
        assertEquals(EmailVerificationStatus.IN_PROGRESS, investor().emailVerificationStatus)
    }

    @Test
    fun newPhoneAsksForTheCodeThenTakesIt() = runBlocking {
        val phone = createMobilePhone("79031112233")!!
        val contacts = get<ChangeContactsRepository>()

        // the first call, made after the state services sign-in, stops at the code
        val first = runCatching { contacts.changePhone(phone, null, "esia-token") }.exceptionOrNull()
        assertTrue(first is ApiError.OtpRequired)

        val executor = ChangePhoneSecureActionExecutor(ChangePhoneSecureAction(phone, "esia-token"), contacts, StoreFactory.investorStore)
        executor.action("5678")
        assertEquals(phone, investor().phone)
        assertEquals("79031112233", part.investor.getValue("cellPhone").jsonPrimitive.content)
        assertNull(errors.firstOrNull())
    }

    @Test
    fun payoutRequisitesConfirmedOnThePassportScreenWaitForTheBankCheck() {
        val contract = SpecProductId.contract(ContractId(302))
        val destination = SaleDestination("b-2", "40817810000000000002", "044525002", "Южный банк", "30101810400000000002", "Иванов Иван Иванович")
        val viewModel = IadPassportConfirmViewModel(destination, listOf(IadProduct(contract, "Договор 302", Money(1000.0), null)))
        val events = mutableListOf<IadPassportConfirmViewEvent>()
        viewModel.viewEvents.observeForever { events += it }
        await("passport") { viewModel.viewState.value }

        viewModel.onAcceptClicked()
        val otp = await("code request") { events.filterIsInstance<IadPassportConfirmViewEvent.ToOtp>().firstOrNull() }
        val executor = ChangeRequisitesSecureActionExecutor(otp.action, get(), OtpRepositoryImpl(get(), get()))
        runBlocking { executor.requestCode(false) }
        viewModel.onOtpResult(runBlocking { executor.action("5678") })
        await("final screen") { events.filterIsInstance<IadPassportConfirmViewEvent.ToSuccess>().firstOrNull() }

        val group = runBlocking { get<AccuralRequisitesRepository>().getAccuralRequisites() }.single { contract in it.products }
        assertEquals(BankRequisitesStatus.PROCESSING, group.status)
        assertEquals("40817810000000000002", group.requisites?.personalAccount)
    }
}
