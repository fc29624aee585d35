package ru.zensabex.toggler

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.toggler.TogglerPart

/** The signed-in app's features are the ones the server switches on, and a switched-on feature shows on the main tab. */
class ServerFeaturesTest : AppTest() {
    @Test
    fun theFeaturesTheServerSwitchesOnAreOnAndTheOthersOff() {
        val main = signIn().showing<MainFragment>().vm<MainViewModel>()
        // rebalansing_portfolio is on: the main tab shows the client's rebalancing advice
        waitUntil(30_000) { main.rebalanceViewState.value != null }
        val toggler = get<FeatureToggler>(FeatureToggler::class.java)
        val on = part<TogglerPart>().enabled.map { it.lowercase() }
        Feature.entries.forEach { feature ->
            assertEquals(feature.name, feature.strName.lowercase() in on, runBlocking { toggler.isEnabled(feature) })
        }
    }
}
