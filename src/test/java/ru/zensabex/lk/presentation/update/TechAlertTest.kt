package ru.zensabex.lk.presentation.update

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.containers.unauth.UnauthViewEvents
import ru.zensabex.lk.presentation.containers.unauth.UnauthViewModel
import stubs.server.auth.AuthPart
import stubs.server.security.SecurityPart
import stubs.server.seed

/**
 * Job 19's outage alert, which no run from the launcher reaches: the seed's alert is hidden, as a shown one would stop
 * every sign-in. With an outage on the CDN, the launcher's view model shows the alert.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class TechAlertTest {
    private val auth = AuthPart()
    private val outage = Json.parseToJsonElement(seed("security.json")).jsonObject + mapOf(
        "alert" to Json.parseToJsonElement("""{"show":true,"authOnly":false,"title":"Технические работы","text":"Вход временно недоступен"}"""),
    )
    private val env = AuthFlowEnv(auth, first = listOf(SecurityPart(auth, JsonObject(outage).toString())))

    @After
    fun tearDown() = env.stop()

    @Test
    fun anOutageOnTheCdnIsShownBeforeSignIn() {
        val vm = UnauthViewModel()
        val events = mutableListOf<UnauthViewEvents>()
        vm.viewEvents.observeForever { events += it }
        env.awaitUntil { events.any { it is UnauthViewEvents.ShowTechAlert } }
        assertEquals("Вход временно недоступен", events.filterIsInstance<UnauthViewEvents.ShowTechAlert>().single().alert.text)
    }
}
