package ru.zensabex.lk.presentation.suggestion

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.lk.domain.interactor.showcase.GetSpecialSuggestionsInteractor
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv

/**
 * Job 29: the client's personal suggestion lists the showcase's products the server picked for them (a pick the
 * showcase lacks is left out), and the suggestion screen loads their issuers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class PersonalSuggestionTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun thePersonalSuggestionShowsTheClientsPicksOnTheShowcase() {
        env.signIn()
        val (products, personal) = runBlocking { get<GetSpecialSuggestionsInteractor>(GetSpecialSuggestionsInteractor::class.java)() }!!
        assertEquals(listOf(13L) to true, products.map { it.identifier.id } to personal)

        val vm = SpecialSuggestionViewModel(products, personal)
        env.awaitUntil { vm.viewState.value!!.issuers.keys.map { it.id } == listOf(13L) }
        assertEquals(listOf("ИИС Консервативный"), vm.viewState.value!!.products.map { it.displayName })
    }
}
