package ru.zensabex.feature.settings.presentation.sub.app_settings.password

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import ru.zensabex.core.auth.AccountInfo
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.UpdateAccountInfoInteractor
import ru.zensabex.core.auth.UpdateClientTokenInteractor
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.feature.settings.SettingsTestKit.unused
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.feature.settings.presentation.sub.app_settings.adlogin.AdditionalLoginViewEvents
import ru.zensabex.feature.settings.presentation.sub.app_settings.adlogin.AdditionalLoginViewModel
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.AuthApi
import ru.zensabex.lk.data.repository.AuthRepositoryImpl
import ru.zensabex.lk.data.repository.SecurityRepositoryImpl
import ru.zensabex.lk.data.usecase.settings.SettingAuthUsecaseImpl
import ru.zensabex.lk.domain.interactor.settings.ChangeExtraLoginInteractor
import ru.zensabex.lk.domain.interactor.settings.ChangePasswordInteractor
import ru.zensabex.presentation.base.Notification
import stubs.server.StubServer
import stubs.server.auth.AuthPart

/** Job 67: a signed-in client changes the password and sets an extra login, and signs in with them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsPasswordChangeTest {
    private val server = StubServer(listOf(AuthPart()), port = 0).start()
    private val auth = AuthRepositoryImpl(SettingsTestKit.api(server, AuthApi::class.java), SettingsTestKit.converter, unused())
    private var account: AccountInfo? = null

    private val accounts = object : AccountProvider {
        override val account get() = this@SettingsPasswordChangeTest.account!!
        override fun clearAccount() = Unit
    }

    private fun signIn(password: String) = runBlocking { auth.getAccountByLogin(Login("ivanov.ii"), password, "4321") }

    /** the app's API with the signed-in client's token, as its auth interceptor sends it */
    private val api = Retrofit.Builder().baseUrl(server.url)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${accounts.account.accessToken.value}").build())
        }.build())
        .addConverterFactory(SettingsTestKit.json.asConverterFactory("application/json".toMediaType()))
        .build().create(Api::class.java)

    private fun usecase(): SettingAuthUsecaseImpl {
        val security = SecurityRepositoryImpl(api, SettingsTestKit.converter, unused { null })
        val updateToken = UpdateClientTokenInteractor(auth, UpdateAccountInfoInteractor(unused { null }, unused { null }), accounts)
        return SettingAuthUsecaseImpl(
            ChangeExtraLoginInteractor(security, unused { null }, updateToken), ChangePasswordInteractor(security, updateToken), auth,
        )
    }

    private fun viewModel() = SettingsNewPasswordViewModel(SettingsTestKit.loggerBuilder, usecase(), SettingsFlow(SettingsTestKit.Transport()))

    @Before
    fun koin() {
        startKoin { modules(module { factory { SettingsTestKit.json } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        runCatching { server.shutdown() }
    }

    private fun change(vm: SettingsNewPasswordViewModel, old: String, new: String) {
        vm.onOldPassChanged(old)
        vm.onPass1Changed(new)
        vm.onPass2Changed(new)
        vm.onAcceptClick()
    }

    @Test
    fun thePasswordIsChangedAndTheNewOneSignsIn() {
        account = signIn("Invest2024!")
        val vm = viewModel()
        val events = mutableListOf<SettingsNewPasswordViewEvents>()
        vm.viewEvents.observeForever { events += it }
        change(vm, "Invest2024!", "Invest2025")
        SettingsTestKit.settle { events.isNotEmpty() }
        assertEquals(SettingsNewPasswordViewEvents.ShowSuccess, events.single())

        assertEquals("Иванов", signIn("Invest2025").investor.lastName)
        assertTrue(runCatching { signIn("Invest2024!") }.isFailure)

        // the extra login set next signs in as well
        account = signIn("Invest2025")
        val extra = AdditionalLoginViewModel(SettingsTestKit.loggerBuilder, usecase())
        val done = mutableListOf<AdditionalLoginViewEvents>()
        extra.viewEvents.observeForever { done += it }
        extra.onTextChange("ivanov_extra")
        extra.onBtnCreateClick()
        SettingsTestKit.settle { done.isNotEmpty() }
        val byExtra = runBlocking { auth.getAccountByLogin(Login("ivanov_extra"), "Invest2025", "4321") }
        assertEquals("Иванов", byExtra.investor.lastName)
    }

    @Test
    fun aWrongCurrentPasswordChangesNothing() {
        account = signIn("Invest2024!")
        val vm = viewModel()
        val shown = mutableListOf<Notification>()
        vm.notificationLiveData.observeForever { shown += it }
        change(vm, "Invest2023!", "Invest2025")
        SettingsTestKit.settle { shown.isNotEmpty() }
        assertTrue(shown.single() is Notification.ShowErrorMessage)
        assertEquals("Иванов", signIn("Invest2024!").investor.lastName)
    }
}
