package ru.zensabex.lk

import androidx.navigation.fragment.NavHostFragment
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.history.presentation.common.HistoryState
import ru.zensabex.lk.history.presentation.main.HistoryMainFragment
import ru.zensabex.lk.history.presentation.main.HistoryMainViewModel
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.lk.presentation.news.fields.news_list.NewsListState
import ru.zensabex.lk.presentation.news.main.NewsFragment
import ru.zensabex.lk.presentation.news.main.NewsViewModel
import ru.zensabex.ui.compose.components.bars.NavigationState
import stubs.server.dashboard.DashboardPart

/**
 * The program as a whole, in Robolectric: AppMain starts Koin with every module and the start-up work against
 * stubs/server, and the launcher opens the screen GetStartScreenInteractor picks (onboarding on a first start).
 * The first screen is saved to target/start-screen.png, each tab of the signed-in app to target/tab-<name>.png.
 */
class StartAppTest : AppTest() {
    @Test
    fun appMainStartsKoinThenTheStartUpWork() {
        // Koin holds the app's definitions, and the start-up work brought the server's texts into LL
        get<AppContext>(AppContext::class.java)
        waitUntil { LL.promo_finished == "Инвест-игра окончена" }
    }

    @Test
    fun theLauncherOpensOnboardingOnAFirstStart() {
        // not setup(): its visible() idles the looper, which never ends when a class that signed in ran before in the JVM
        val activity = launch().apply { makeShown() }
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.splashFragment, host.navController.graph.startDestinationId)
        val phone = activity.shown(R.id.OnboardingPhoneFragment)
        waitUntil { phone.view!!.isLaidOut }
        activity.saveScreen("start-screen")
    }

    @Test
    fun aRegistrationLinkOpensOnboardingWithItsProduct() {
        val launcher = launch("ru.zensabex.lk://registration?ads=7")
        launcher.shown(R.id.OnboardingPhoneFragment)
        val registration = get<RegistrationRepository>(RegistrationRepository::class.java)
        waitUntil(30_000) { registration.registrationProduct?.id == 7L }
    }

    @Test
    fun aClientSignsInAndSeesTheirPortfolioThenEachTab() {
        val auth = signIn()
        val portfolio = (auth.tabScreen() as MainFragment).vm<MainViewModel>().userPortfolioState
        waitUntil(30_000) { portfolio.value is ClientPortfolioState.Show }
        // the client's funds as DashboardPart holds them
        val held = part<DashboardPart>().funds.values.map { it.getValue("name").jsonPrimitive.content }
        assertEquals(held, (portfolio.value as ClientPortfolioState.Show).dashboard.funds.funds.map { it.name })

        NavigationState.entries.forEach { tab ->
            when (val screen = auth.tab(tab)) {
                is NewsFragment -> waitUntil { screen.vm<NewsViewModel>().newsViewState.value?.newsListState is NewsListState.Loaded }
                is HistoryMainFragment -> waitUntil { screen.vm<HistoryMainViewModel>().viewState.value?.historyState is HistoryState.Show }
            }
            runLooperFor(2_000) // the tab's other requests come back and it draws them
            auth.saveScreen("tab-" + tab.name.lowercase())
        }
    }
}
