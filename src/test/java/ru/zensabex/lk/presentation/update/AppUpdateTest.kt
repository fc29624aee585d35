package ru.zensabex.lk.presentation.update

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.lk.domain.interactor.promo.GetUpdateAppPromoInteractor
import ru.zensabex.lk.domain.model.RestrictionType
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.containers.unauth.UnauthViewEvents
import ru.zensabex.lk.presentation.containers.unauth.UnauthViewModel
import stubs.server.auth.AuthPart
import stubs.server.security.SecurityPart
import stubs.server.seed

/** Job 19: before login the app offers the update the server asks for, once, and shows the outage alert. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class AppUpdateTest {
    private val auth = AuthPart()
    private val outage = Json.parseToJsonElement(seed("security.json")).jsonObject + mapOf(
        "alert" to Json.parseToJsonElement("""{"show":true,"authOnly":false,"title":"Технические работы","text":"Вход временно недоступен"}"""),
    )
    private val env = AuthFlowEnv(auth, first = listOf(SecurityPart(auth, JsonObject(outage).toString())))

    @After
    fun tearDown() = env.stop()

    @Test
    fun theUpdateNoticeComesOnceAndTheOutageAlertIsShown() {
        val update = GetUpdateAppPromoInteractor()
        assertEquals(RestrictionType.NOTIFY, runBlocking { update() })
        assertEquals(RestrictionType.NONE, runBlocking { update() })

        val vm = UnauthViewModel()
        val events = mutableListOf<UnauthViewEvents>()
        vm.viewEvents.observeForever { events += it }
        env.awaitUntil { events.isNotEmpty() }

        val alert = events.single() as UnauthViewEvents.ShowTechAlert
        assertEquals("Вход временно недоступен", alert.alert.text)
    }
}
