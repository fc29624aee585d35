/*
 * Goes from the settings deep link to the profile, waits for its risk state, and opens the warning
 * bottom sheet. The sheet's private toQuests method is called by reflection in place of tapping
 * its button. Three rounds each pick the first answer whose code is neither NOT nor A and move on,
 * which ends on the result screen with the profile name. Applying it is confirmed with the code,
 * and the stub risk-profile part is checked for the signed profile.
 */
package ru.zensabex.lk.risk_profile

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.feature.settings.presentation.sub.profile.SettingsProfileFragment
import ru.zensabex.feature.settings.presentation.sub.profile.SettingsProfileViewModel
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.risk_profile.presentation.risk_profile.bottom.RiskProfileWarningBottomSheet
import ru.zensabex.lk.risk_profile.presentation.risk_profile.bottom.RiskProfileWarningViewModel
import ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.RiskProfileQuestsFragment
import ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.RiskProfileQuestsViewModel
import ru.zensabex.lk.risk_profile.presentation.risk_profile.result.RiskProfileResultFragment
import ru.zensabex.lk.risk_profile.presentation.risk_profile.result.RiskProfileResultViewModel
import ru.zensabex.lk.risk_profile.presentation.risk_profile.success.RiskProfileSuccessFragment
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.risk_profile.RiskProfilePart

/** A client without a risk profile answers the questionnaire from the profile; the profile it gives is signed with the code. */
class RiskProfileTest : AppTest() {
    @Test
    fun theAnswersGiveAProfileThatIsSignedWithTheCode() {
        val auth = signIn("ru.zensabex.lk://settings")
        auth.showing<SettingsMainFragment>().vm<SettingsViewModel>().onProfileClicked()
        val profile = auth.showing<SettingsProfileFragment>().vm<SettingsProfileViewModel>()
        waitUntil { profile.viewState.value?.riskState != null }
        profile.onRiskProfileClicked()

        val offer = auth.showing<RiskProfileWarningBottomSheet>()
        waitUntil { offer.vm<RiskProfileWarningViewModel>().viewState.value != null }
        // getDeclaredMethod finds the private method, and isAccessible lets invoke call it on the
        // shown sheet.
        RiskProfileWarningBottomSheet::class.java.getDeclaredMethod("toQuests").apply { isAccessible = true }.invoke(offer) // its button

        val quests = auth.showing<RiskProfileQuestsFragment>().vm<RiskProfileQuestsViewModel>()
        waitUntil { quests.viewState.value != null }
        repeat(3) {
            val question = quests.viewState.value!!.currentQuestion
            // first throws if a question offers only NOT or A answers.
            quests.onItemClicked(question.answers.first { it.code != "NOT" && it.code != "A" }.id) // the bolder answer
            quests.onNextListener()
        }

        val result = auth.showing<RiskProfileResultFragment>().vm<RiskProfileResultViewModel>()
        waitUntil { result.viewState.value != null }
        assertEquals("Умеренный", result.viewState.value!!.noSignedProfile.riskProfileName)
        result.onApplyClicked()
        auth.confirmWithCode("5678")
        auth.showing<RiskProfileSuccessFragment>()
        // getValue throws if nothing was signed under the key 100500.
        assertEquals(2L, part<RiskProfilePart>().signed.getValue("100500")!!.riskProfileId)
    }
}
