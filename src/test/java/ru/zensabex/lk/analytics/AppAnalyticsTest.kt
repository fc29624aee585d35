package ru.zensabex.lk.analytics

import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.waitUntil
import stubs.server.analytics.EventServicePart

/**
 * The app's own analytics in the running app: the events the event service takes (the main tab's mini
 * banners shown) and the errors its screens meet, in the backend's client error log (platformlog).
 */
class AppAnalyticsTest : AppTest() {
    @Test
    fun eventsAndALinksErrorReachTheServer() {
        // a strategy the seeded client holds no contract on (products.json)
        signIn("ru.zensabex.lk://portfolio?strategyId=99")
        val service = part<EventServicePart>()
        waitUntil(30_000) {
            service.logs.any { it.view == "AuthDeeplinkViewModel" && it.problemType == "DeeplinkProcessorException" && "99" in it.message }
        }
        waitUntil(30_000) { service.received.any { it.name == "af_main_minibanner_show" } }
    }
}
