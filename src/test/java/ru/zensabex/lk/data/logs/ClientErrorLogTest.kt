package ru.zensabex.lk.data.logs

import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.waitUntil
import stubs.server.analytics.EventServicePart

/** Job 4: the app's own analytics: the errors its screens meet reach the backend's client error log (platformlog). */
class ClientErrorLogTest : AppTest() {
    @Test
    fun aRefusedLinksErrorIsLoggedOnTheServer() {
        signIn()
        endProcess()
        launch("ru.zensabex.lk://promo?id=1") // promotions are switched off (features.json)
        val logs = part<EventServicePart>().logs
        waitUntil(30_000) {
            logs.any { it.view == "UnauthDeeplinkViewModel" && it.problemType == "DeeplinkProcessorException" && "promo" in it.message.lowercase() }
        }
    }
}
