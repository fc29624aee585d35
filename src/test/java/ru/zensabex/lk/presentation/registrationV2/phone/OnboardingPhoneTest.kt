package ru.zensabex.lk.presentation.registrationV2.phone

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.NEW_PHONE
import ru.zensabex.lk.presentation.registration.allow
import ru.zensabex.lk.vm

/** Onboarding refuses a short number, and a phone no client holds is offered registration. */
class OnboardingPhoneTest : AppTest() {
    @Test
    fun aShortNumberIsRefusedAndANewPhoneIsOfferedTheRegistrationMethods() {
        val launcher = launch()
        val phone = launcher.shown(R.id.OnboardingPhoneFragment).vm<OnboardingPhoneViewModel>()
        phone.viewState.observeForever { } // as the screen's content does once drawn
        phone.onPhoneChange("916123")
        phone.onButtonClick()
        assertEquals(LL.reg_step_1_phone_invalid, phone.viewState.value?.errorMessage)

        phone.onPhoneChange(NEW_PHONE)
        phone.onButtonClick()
        launcher.allow(android.Manifest.permission.POST_NOTIFICATIONS)
        launcher.shown(R.id.regMethodPicker)
    }
}
