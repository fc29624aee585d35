package ru.zensabex.blocked_user

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.LL
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.promo.scope.UserBlockedPromoFragment
import ru.zensabex.lk.presentation.registration.screen
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleClick

/**
 * Job 22: a client the bank has blocked (the seed's sidorova.aa, role BLOCKED_BY_CRM) signs in and, past the main
 * screen's important message, is shown the blocked notice; a top-up there is refused with the notice of the blocked operation, in the
 * text for that role.
 */
class ScopeBlockedTest : AppTest() {
    @Test
    fun aClientBlockedByTheBankIsToldSoOnTheMainScreen() {
        val auth = signIn(phone = "9035550101", password = "Sidorova2024!", code = "1357")
        // the main screen's important message comes first; its button goes on to the next
        val message = auth.showing<SimpleBottomSheet>()
        (message.javaClass.getDeclaredField("onResultListener").apply { isAccessible = true }.get(message) as (SimpleClick) -> Unit)(SimpleClick.RED)
        message.dismiss()
        var promo: Intent? = null
        waitUntil(30_000) {
            promo = shadowOf(auth).nextStartedActivity
            promo?.screen() is UserBlockedPromoFragment
        }
        val notice = open(FragmentContainerActivity::class.java, promo!!)
        notice.showing<UserBlockedPromoFragment>().requireView().findViewById<android.view.View>(ru.zensabex.lk.R.id.okBtn).performClick()
        waitUntil { notice.isFinishing }

        val main = (auth.tabScreen() as MainFragment).vm<MainViewModel>()
        waitUntil(30_000) { main.profileState.value != null }
        val profile = main.profileState.value!!
        assertFalse(profile.replenishBtnAvailable)
        main.action(MainAction.Dashboard.OnReplenishClicked(profile.replenishBtnAvailable))
        auth.showing<ScopeBlockedBottomSheet>()
        auth.saveScreen("scope-blocked")
        assertEquals(listOf(LL.BLOCKED_BY_CRM_text), BlockedContentTextHelper()(get<ScopeStrategy>(ScopeStrategy::class.java).getRoles()))
    }
}
