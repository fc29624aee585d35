package ru.zensabex.lk.risk_profile

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.lk.domain.otp.LegacySecureActionExecutor
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.risk_profile.presentation.risk_profile.about.RiskProfileAboutViewModel
import ru.zensabex.lk.risk_profile.presentation.risk_profile.about.RiskProfileAboutViewState
import ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.RiskProfileQuestsEvents
import ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.RiskProfileQuestsViewModel
import stubs.server.auth.AuthPart
import stubs.server.risk_profile.RiskProfilePart

/** Job 72: the questionnaire's answers are scored by the server into a profile, which the SMS code signs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class RiskProfileFlowTest {
    private val auth = AuthPart()
    private val env = AuthFlowEnv(auth, listOf(RiskProfilePart(auth))).apply { signIn() }

    @After
    fun tearDown() = env.stop()

    @Test
    fun theAnswersGiveAProfileThatBecomesTheClientsOnceSigned() {
        val repository = get<RiskProfileRepository>(RiskProfileRepository::class.java)
        val quests = RiskProfileQuestsViewModel(RiskProfileQuestsArgs())
        val events = mutableListOf<RiskProfileQuestsEvents>()
        quests.viewEvents.observeForever { events += it }
        env.awaitUntil { quests.viewState.value != null }
        // the screen's own profile load is done first (a reload joins a call still under way), as a person answers slower
        runBlocking { repository.getInvestorProfile() }
        // 4 + 2 + 2 points: at least 5 and under 9 is the moderate profile
        listOf(13L, 22L, 31L).forEach { quests.onItemClicked(RiskAnswerId(it)); quests.onNextListener() }
        env.awaitUntil { events.any { it is RiskProfileQuestsEvents.NavigateToResult } }

        val waiting = runBlocking { repository.getInvestorProfile() }.noSignedProfile!!
        assertEquals("Умеренный", waiting.riskProfileName)

        val executor = LegacySecureActionExecutor(SecureAction.RiskProfile(waiting.questionnaireId.id, false))
        runBlocking { executor.requestCode(false) }
        assertTrue(runCatching { runBlocking { executor.action("0000") } }.isFailure)
        assertEquals(OtpResult.RiskProfileResult, runBlocking { executor.action("5678") })

        // the profile screen the flow starts from now shows the signed profile
        val about = RiskProfileAboutViewModel()
        var shown: RiskProfileAboutViewState? = null
        about.viewState.observeForever { shown = it }
        env.awaitUntil { shown != null }
        assertEquals("Умеренный", shown!!.investorProfile.riskProfileName)
        assertEquals(null, shown!!.investorProfile.noSignedProfile)
    }
}
