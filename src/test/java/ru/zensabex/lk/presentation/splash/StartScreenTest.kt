package ru.zensabex.lk.presentation.splash

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.lk.data.storage.StorageScreenRepository
import ru.zensabex.lk.domain.LastOpenScreen
import ru.zensabex.lk.domain.interactor.GetStartScreenInteractor
import ru.zensabex.lk.domain.model.TargetScreen
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv

/** Job 6: the first start opens onboarding, later starts the saved step or the login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class StartScreenTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    private val startScreen = GetStartScreenInteractor()

    /** The choice runs off the main thread, which keeps serving the posts it makes there. */
    private fun choose(): TargetScreen {
        val choice = CoroutineScope(Dispatchers.IO).async { startScreen() }
        env.awaitUntil { choice.isCompleted }
        return runBlocking { choice.await() }
    }

    @Test
    fun firstStartOnboardingThenTheSavedStepOrLogin() {
        assertTrue(choose() is TargetScreen.Onboarding)
        assertTrue(choose() is TargetScreen.Login)

        StorageScreenRepository().saveCurrentScreen(LastOpenScreen.Onboarding)
        assertTrue(choose() is TargetScreen.Onboarding)
    }
}
