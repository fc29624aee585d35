package ru.zensabex.lk.referral

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.referral.domain.model.ReferralInfoStatus
import ru.zensabex.lk.referral.presentation.main.ReferralMainFragment
import ru.zensabex.lk.referral.presentation.main.ReferralMainViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/**
 * The referral link opens the programme with the client's friends registered, the product it offers and the
 * cashback slider; recommending shares the client's invitation link.
 */
class ReferralTest : AppTest() {
    @Test
    fun theLinkedProgrammeSharesTheClientsInvitation() {
        val auth = signIn("ru.zensabex.lk://referralProgram")
        val programme = auth.showing<ReferralMainFragment>().vm<ReferralMainViewModel>()
        waitUntil { programme.viewState.value != null }
        val state = programme.viewState.value!!
        assertEquals(1, state.main.inviterInfo.friendsRegistered)
        assertEquals(ReferralInfoStatus.MONTH_1, state.main.referralInfo.referralInfoStatus)
        assertEquals("ИИС Консервативный", state.ads.displayName)
        // 0 first, the first interval by its step, the last (stepless) by its top
        assertEquals(listOf(0L, 10000L, 55000L, 100000L, 500000L), state.sliderValues)
        assertEquals(3000L, state.selectedCashback)

        programme.onRecommendClicked()
        var shared: Intent? = null
        waitUntil { generateSequence { shadowOf(auth).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }?.also { shared = it } != null }
        val text = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("https://example.org/invite?code=ZENS42", text)
    }
}
