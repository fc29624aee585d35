package ru.zensabex.blocked_user

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.LL
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv

/** Job 22: a client the bank has blocked is told why, from the roles the server put in the session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class ScopeBlockedTest {
    private val env = AuthFlowEnv()
    private val scope get() = KoinJavaComponent.get<ScopeStrategy>(ScopeStrategy::class.java)

    @After
    fun tearDown() = env.stop()

    @Test
    fun aClientBlockedByTheBankGetsTheNoticeForItsRole() {
        env.signIn("sidorova.aa", "Sidorova2024!", "1357")
        assertTrue(scope.isUserBlocked())
        assertEquals(listOf(LL.BLOCKED_BY_CRM_text), BlockedContentTextHelper()(scope.getRoles()))

        env.signIn()
        assertFalse(scope.isUserBlocked())
    }
}
