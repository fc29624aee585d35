package ru.zensabex.lk.presentation.splash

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

    @Test
    fun firstStartOnboardingThenTheSavedStepOrLogin() = runBlocking {
        val startScreen = GetStartScreenInteractor()
        assertTrue(startScreen() is TargetScreen.Onboarding)
        assertTrue(startScreen() is TargetScreen.Login)

        StorageScreenRepository().saveCurrentScreen(LastOpenScreen.Onboarding)
        assertTrue(startScreen() is TargetScreen.Onboarding)
    }
}
