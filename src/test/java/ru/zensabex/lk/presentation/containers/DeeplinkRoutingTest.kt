package ru.zensabex.lk.presentation.containers

import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.lk.application.push.AlfaNotification
import ru.zensabex.lk.data.usecase.deeplinks.client.DeeplinkFlowHolder
import ru.zensabex.lk.data.usecase.deeplinks.guest.GuestDeeplinkProcessed
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.containers.auth.AuthDeeplinkViewModel
import ru.zensabex.lk.presentation.containers.unauth.UnauthDeeplinkViewEvent
import ru.zensabex.lk.presentation.containers.unauth.UnauthDeeplinkViewModel
import stubs.server.toggler.TogglerPart

/**
 * Job 2's rules: guest links as the launcher hands them on (UnauthDeeplinkViewModel, before sign-in), and a client
 * link to a switched-off feature refused by the signed-in zone (AuthDeeplinkViewModel). The client links from the
 * program's start are in ClientDeeplinksTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class DeeplinkRoutingTest {
    private val features = TogglerPart()
    private val env = AuthFlowEnv(first = listOf(features))
    private val links = get<DeeplinkRepository>(DeeplinkRepository::class.java)
    private val flows = DeeplinkFlowHolder
    private var client: AuthDeeplinkViewModel? = null

    @After
    fun tearDown() {
        client?.onStop() // the pending link is shared by the process: no collector outlives its test
        links.reset()
        listOf(flows.tabActionsChannel, flows.deeplinkMainChannel, flows.deeplinkNewsChannel, flows.deeplinkShowcaseChannel)
            .forEach { while (it.tryReceive().isSuccess) Unit }
        env.stop()
    }

    /** The launcher's deep-link view model given the link the activity was started with. */
    private fun opened(uri: String): GuestDeeplinkProcessed {
        val vm = UnauthDeeplinkViewModel()
        val events = mutableListOf<UnauthDeeplinkViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.onNewDeeplinkReceived(AlfaNotification(Intent(Intent.ACTION_VIEW, Uri.parse(uri))))
        vm.onStart()
        env.awaitUntil { events.isNotEmpty() }
        vm.onStop()
        return (events.single() as UnauthDeeplinkViewEvent.NavigateAction).action
    }

    /** The signed-in zone's deep-link view model, routing the link the launcher left waiting. */
    private fun routed(uri: String): AuthDeeplinkViewModel {
        env.signIn()
        links.putDeeplink(uri, DeeplinkSource.Url)
        return AuthDeeplinkViewModel().apply { resumeDeepLink(); client = this }
    }

    @Test
    fun aRegistrationLinkOpensOnboardingWithItsProduct() {
        assertEquals(GuestDeeplinkProcessed.Registration, opened("ru.zensabex.lk://registration?ads=7"))
        assertEquals(AdsId(7), get<RegistrationRepository>(RegistrationRepository::class.java).registrationProduct)
        assertTrue(links.isEmpty())
    }

    @Test
    fun aRateLinkAsksAGuestForARating() {
        assertEquals(GuestDeeplinkProcessed.GooglePlayRate, opened("ru.zensabex.lk://googlePlayRate"))
    }

    @Test
    fun aLinkToAFeatureSwitchedOffIsRefused() {
        val messages = mutableListOf<Any>()
        features.enabled -= "promo"
        routed("ru.zensabex.lk://promo?id=1").notificationLiveData.observeForever { messages += it }
        env.awaitUntil { messages.isNotEmpty() }
        assertEquals(null, flows.tabActionsChannel.tryReceive().getOrNull())
    }
}
