package ru.zensabex.lk.presentation.promo

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.core.domain.model.user.DocumentsStatus
import ru.zensabex.iad.domain.ChangeDataOperationRepository
import ru.zensabex.iad.domain.interactor.ChangeDataOperationInteractor
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.promo.OutdatedPassportPromoInteractor
import ru.zensabex.lk.domain.promo.MainScreenPromoStrategy
import ru.zensabex.lk.domain.promo.PromoPlace
import ru.zensabex.lk.domain.promo.PromoStrategy
import ru.zensabex.lk.domain.repository.InvestorRepository
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import stubs.server.answering
import stubs.server.stories.StoriesPart

/** Job 27: the main screen's promo queue: the passport first, then one exclusive promo, then nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class PromoQueueTest {
    private val stories = StoriesPart()
    private val env = AuthFlowEnv(first = listOf(stories))

    @After
    fun tearDown() = env.stop()

    /** The main screen's queue as the app builds it; only the passport's state is given here. */
    private fun queue(passportValid: Boolean): List<String> {
        val passport = OutdatedPassportPromoInteractor(
            answering<InvestorRepository>("getInvestorDocumentsStatus" to { DocumentsStatus(passportValid, "") }),
            ChangeDataOperationInteractor(get(ru.zensabex.core.domain.repository.FilterRepository::class.java),
                answering<ChangeDataOperationRepository>("getChangeDataOperation" to { false })),
        )
        val strategy = PromoStrategy(mainScreenPromoStrategy = MainScreenPromoStrategy(outdatedPassportPromoInteractor = passport))
        return runBlocking { List(3) { strategy(PromoPlace.MainNew) } }.map {
            when (it) {
                is Promo.OutdatedPassport -> "passport"
                is Promo.MotivationPromo -> "motivation ${it.proposalId.proposalId}"
                is Promo.PopupStories -> "stories ${it.storiesIds.map(StoryId::id)}"
                is Promo.Story -> "story ${it.storyId.id}"
                null -> "none"
                else -> it::class.simpleName!!
            }
        }
    }

    @Test
    fun promoQueue_passportFirstThenOneExclusivePromoThenNothing() {
        env.signIn()
        get<UserContext>(UserContext::class.java).isAutonotificationEnabled = true
        assertEquals(listOf("passport", "motivation P-1", "none"), queue(passportValid = false))
    }

    @Test
    fun promoQueue_aBlockedClientGetsTheBlockNoticeThenThePopupStories() {
        env.signIn("sidorova.aa", "Sidorova2024!", "1357")
        assertEquals(listOf("UserBlockedPromo", "stories [41]", "none"), queue(passportValid = true))
    }
}
