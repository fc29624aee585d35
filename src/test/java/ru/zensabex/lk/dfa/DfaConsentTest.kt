package ru.zensabex.lk.dfa

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zensabex.abaccount.ABAccountOpeningTest
import ru.zensabex.abaccount.di.abAccountModule
import ru.zensabex.agreement.di.agreementModule
import ru.zensabex.lk.dfa.di.koinDfaModule
import ru.zensabex.lk.dfa.domain.secure.DfaAgreementSecureAction
import ru.zensabex.lk.dfa.domain.secure.DfaAgreementSecureActionExecutor
import ru.zensabex.lk.dfa.domain.secure.DfaAgreementSecureActionResult
import ru.zensabex.lk.dfa.presentation.agreement.DfaAgreementViewEvent
import ru.zensabex.lk.dfa.presentation.agreement.DfaAgreementViewModel
import ru.zensabex.lk.dfa.presentation.final_.DfaFinalViewModel
import stubs.server.StubServer
import stubs.server.abaccount.ABAccountPart

/** Job 79: the DFA consent is signed by OTP, and the final screen then shows the client's digital assets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DfaConsentTest {
    private val part = ABAccountPart()
    private val server = StubServer(listOf(part), port = 0).start()
    private val koin: Koin = startKoin {
        modules(koinDfaModule, abAccountModule, agreementModule, ABAccountOpeningTest.testModule(server.url))
    }.koin

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theConsentIsSignedByItsCodeAndThePortfolioOpens() {
        val vm = koin.get<DfaAgreementViewModel>()
        val events = mutableListOf<DfaAgreementViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.onActionClick()
        awaitUntil { events.isNotEmpty() }
        assertSame(DfaAgreementSecureAction, (events.single() as DfaAgreementViewEvent.ShowOtp).action)
        assertTrue(part.agreements.getValue("pdabdfa"))

        val executor = DfaAgreementSecureActionExecutor(koin.get(), koin.get())
        val result = runBlocking {
            executor.requestCode(false)
            assertTrue(runCatching { executor.action("0000") }.isFailure)
            assertFalse(part.agreements.getValue("dfa"))
            executor.action("4321")
        }
        assertTrue((result as DfaAgreementSecureActionResult).isSuccess)
        vm.onOtpSuccess(result)
        awaitUntil { events.size == 2 }
        assertSame(DfaAgreementViewEvent.ShowFinal, events[1])

        val finalVm = koin.get<DfaFinalViewModel>()
        awaitUntil { finalVm.products.value!!.isNotEmpty() }
        assertEquals(listOf("ЦФА Золото 2027", "ЦФА Облигация 2026"), finalVm.products.value!!.map { it.name })
    }

    private fun awaitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("the screen never reached the expected state")
    }
}
