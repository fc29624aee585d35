package ru.zensabex.blocked_user

import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.promo.scope.UserBlockedPromoFragment
import ru.zensabex.lk.presentation.registration.screen
import ru.zensabex.lk.presentation.registration.tap
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleClick

/**
 * A client the bank has blocked (the seed's sidorova.aa, role BLOCKED_BY_CRM) signs in and, past the main
 * screen's important message, is shown the blocked notice (its title, text and button); a top-up there is refused with
 * the notice of the blocked operation, in the text for that role.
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
        notice.makeShown()
        val shown = notice.showing<UserBlockedPromoFragment>().requireView()
        assertEquals("Доступ ограничен", shown.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(shown.findViewById<TextView>(R.id.text).run { isShown && text.startsWith("Доступ к части функций приложения заблокирован") })
        shown.tap("Понятно")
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
