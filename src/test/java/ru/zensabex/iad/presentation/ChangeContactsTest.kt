/*
 * Two flows share one helper that opens the profile from the settings hub and waits for its state.
 * The e-mail flow types a new address into the change sheet and confirms it with the code. The
 * phone flow hands a number to the phone sheet, follows the sign-in page's redirect outside the
 * web view, returns its result, then confirms with the code. Each flow ends by reading the stubbed
 * server's investor record.
 */
package ru.zensabex.iad.presentation

import android.net.Uri
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.startedForResult
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.feature.settings.presentation.sub.profile.SettingsProfileFragment
import ru.zensabex.feature.settings.presentation.sub.profile.SettingsProfileViewModel
import ru.zensabex.iad.presentation.email.ChangeEmailBottomSheet
import ru.zensabex.iad.presentation.email.ChangeEmailViewModel
import ru.zensabex.iad.presentation.email.ChangePersonalDataFinalFragment
import ru.zensabex.iad.presentation.phone.ChangePhoneBottomSheet
import ru.zensabex.iad.presentation.phone.ChangePhoneFinalFragment
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.runLooperFor
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.third_part_authorization.presentation.auth.ThirdPartAuthorizationFragment
import ru.zensabex.third_part_authorization.presentation.auth.ThirdPartAuthorizationViewModel
import stubs.server.investor.InvestorPart

/** From the profile, the client changes the e-mail, and the phone after the state services sign-in, each confirmed with the code. */
class ChangeContactsTest : AppTest() {
    private fun profile(auth: AuthActivity): SettingsProfileViewModel {
        auth.showing<SettingsMainFragment>().vm<SettingsViewModel>().onProfileClicked()
        // The view model is returned only after its first state, so the click that follows acts on
        // loaded data.
        return auth.showing<SettingsProfileFragment>().vm<SettingsProfileViewModel>().also { vm -> waitUntil { vm.viewState.value != null } }
    }

    @Test
    fun aNewEmailIsConfirmedWithTheCode() {
        val auth = signIn("ru.zensabex.lk://settings")
        profile(auth).onEmailChangeClicked()
        val email = auth.showing<ChangeEmailBottomSheet>().vm<ChangeEmailViewModel>()
        waitUntil { email.viewState.value != null }
        runLooperFor(500) // the sheet focuses its field, then the client types
        email.onEmailChanged("ivan.new@example.com")
        email.onNextClicked()
        // The confirmation code here is 5678, unlike the 4321 used for sign-in.
        auth.confirmWithCode("5678")
        val final = auth.showing<ChangePersonalDataFinalFragment>()
        // the final screen names the new address
        waitUntil { "ivan.new@example.com" in final.requireView().texts() }
        assertEquals("ivan.new@example.com", part<InvestorPart>().investor.getValue("email").jsonPrimitive.content)
    }

    @Test
    fun aNewPhoneIsTakenAfterTheStateServicesSignInAndTheCode() {
        val auth = signIn("ru.zensabex.lk://settings")
        profile(auth).onPhoneEditClick()
        // the number typed and Next tapped: the sheet starts the state services sign-in for it
        val sheet = auth.showing<ChangePhoneBottomSheet>()
        // onActionClick is private, so reflection calls it with the number, as the sheet would
        // after Next.
        ChangePhoneBottomSheet::class.java.getDeclaredMethod("onActionClick", MobilePhone::class.java)
            .apply { isAccessible = true }.invoke(sheet, createMobilePhone("79031112233"))

        val esia = startedForResult<ThirdPartAuthorizationFragment>(auth)
        val page = esia.fragment.vm<ThirdPartAuthorizationViewModel>()
        // An empty forever-observer keeps the URL LiveData active without a lifecycle, so the wait
        // below can see its value.
        page.webViewUrl.observeForever { }
        waitUntil { page.webViewUrl.value != null }
        // the web view opens the service's page, where the client signs in and is sent back to the app
        val back = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.webViewUrl.value!!).build()).execute().use { it.header("Location")!! }
        page.onRedirect(Uri.parse(back))
        // The sign-in screen's result goes back to the sheet that started it, and the code screen
        // follows.
        esia.returnResult()

        auth.confirmWithCode("5678")
        val final = auth.showing<ChangePhoneFinalFragment>()
        waitUntil { "Номер телефона изменён" in final.requireView().texts() }
        assertEquals("79031112233", part<InvestorPart>().investor.getValue("cellPhone").jsonPrimitive.content)
    }
}
