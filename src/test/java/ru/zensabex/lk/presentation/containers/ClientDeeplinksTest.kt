package ru.zensabex.lk.presentation.containers

import androidx.fragment.app.Fragment
import org.junit.Test
import ru.zensabex.core.domain.model.news.NewsTabId
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.history.presentation.main.HistoryMainFragment
import ru.zensabex.lk.presentation.autopayment.AutoPaymentFragment
import ru.zensabex.lk.presentation.details.ProductDetailFragment
import ru.zensabex.lk.presentation.news.main.NewsFragment
import ru.zensabex.lk.presentation.news.main.NewsViewModel
import ru.zensabex.lk.presentation.offer.ClientOfferDetailFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenFragment
import ru.zensabex.lk.presentation.pincode.auth.PinAuthViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/**
 * The signed-in client's links. Each is opened from a fresh launcher (a new process of the app, the client's
 * PIN stored), goes through the PIN screen and opens its screen in the signed-in zone.
 */
class ClientDeeplinksTest : AppTest() {
    @Test
    fun eachClientLinkOpensItsScreenAfterThePin() {
        signIn()
        mapOf<String, Class<out Fragment>>(
            "offer?id=401" to ClientOfferDetailFragment::class.java,
            "operations" to HistoryMainFragment::class.java,
            "replenish?fundId=8" to PaymentScreenFragment::class.java,
            "news?groupId=education" to NewsFragment::class.java,
            "settings" to SettingsMainFragment::class.java,
            "product?adsId=103" to ProductDetailFragment::class.java, // a strategy the client holds
            "autopayment?fundId=7" to AutoPaymentFragment::class.java,
        ).forEach { (link, screen) ->
            endProcess()
            val launcher = launch("ru.zensabex.lk://$link")
            launcher.shown(R.id.pinAuthFragment).vm<PinAuthViewModel>().onPinChanged("2580")
            val auth = launcher.enterApp()
            waitUntil(30_000) { auth.tabScreen().let { screen.isInstance(it) && it.isResumed } }
            // the news link's group is the tab it opens on
            if (screen == NewsFragment::class.java) waitUntil { auth.tabScreen().vm<NewsViewModel>().state.tabId == NewsTabId.EDUCATION }
        }
    }
}
