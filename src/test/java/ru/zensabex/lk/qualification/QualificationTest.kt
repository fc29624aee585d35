package ru.zensabex.lk.qualification

import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.qualification.QualificationResult
import ru.zensabex.lk.domain.otp.LegacySecureActionExecutor
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.qualification.presentation.status.QualStatusViewModel
import ru.zensabex.lk.qualification.presentation.status.QualStatusViewState
import stubs.server.auth.AuthPart
import stubs.server.qualification.QualificationPart

/** Job 73: the qualified-investor status, and a request signed by SMS code that the server then keeps in process. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class QualificationTest {
    private val auth = AuthPart()
    private val part = QualificationPart(auth)
    private val env = AuthFlowEnv(auth, listOf(part))

    @After
    fun tearDown() = env.stop()

    private fun status(): QualStatusViewState {
        var shown: QualStatusViewState? = null
        QualStatusViewModel().viewState.observeForever { shown = it }
        env.awaitUntil { shown != null }
        return shown!!
    }

    @Test
    fun aRequestSignedWithTheCodeIsKeptInProcess() {
        env.signIn()
        assertEquals(QualStatusViewState.Intro, status())

        val scan = File(env.app.cacheDir, "diploma.pdf").apply { writeText("%PDF-1.4 диплом") }
        val executor = LegacySecureActionExecutor(SecureAction.Qualification(QualificationResult(listOf(FileSelected(Uri.fromFile(scan).toString())))))
        runBlocking { executor.requestCode(false) }
        assertTrue(runCatching { runBlocking { executor.action("0000") } }.isFailure)
        assertTrue(part.documents.isEmpty())

        assertEquals(OtpResult.QualificationResult, runBlocking { executor.action("5678") })
        assertEquals(listOf("diploma.pdf"), part.documents.values.single())
        assertEquals(QualStatusViewState.Waiting, status())
    }

    @Test
    fun aClientTheBankDoesNotAllowSeesItUnavailable() {
        env.signIn("sidorova.aa", "Sidorova2024!", "1357")
        assertEquals(QualStatusViewState.Unavailable, status())
    }
}
