package ru.zensabex.feature.settings.presentation.sub.documents

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.document.SignDocumentResult
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.data.documents.data.network.DocumentsApi
import ru.zensabex.data.documents.data.network.DocumentsInMemoryCallCacheStorage
import ru.zensabex.data.documents.data.repository.DocumentsRepositoryImpl
import ru.zensabex.data.documents.domain.interactor.GetDocumentsInteractor
import ru.zensabex.data.documents.domain.interactor.RefuseDocumentsInteractor
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.feature.settings.SettingsTestKit
import ru.zensabex.feature.settings.analytics.DocumentsFlow
import ru.zensabex.feature.settings.presentation.sub.documents.SettingsDocumentsAction.Documents
import ru.zensabex.feature.settings.presentation.sub.documents.refuse.RefuseDocumentsEvent
import ru.zensabex.feature.settings.presentation.sub.documents.refuse.RefuseDocumentsViewModel
import ru.zensabex.feature.settings.presentation.sub.documents.view_models.DocumentsViewModel
import ru.zensabex.lk.domain.interactor.otp.SignDocumentsInteractor
import stubs.server.StubServer
import stubs.server.documents.DocumentsPart

/** Job 69: bundles waiting for a signature are signed with the SMS code or refused, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsDocumentsTest {
    private val part = DocumentsPart()
    private val server = StubServer(listOf(part), port = 0).start()
    private val noFiles = SettingsTestKit.unused<FileStorage>()
    private val repository = DocumentsRepositoryImpl(
        SettingsTestKit.api(server, DocumentsApi::class.java), SettingsTestKit.converter, noFiles, DocumentsInMemoryCallCacheStorage,
    )

    private fun viewModel(vararg scopes: ScopeType) = DocumentsViewModel(
        SettingsTestKit.loggerBuilder, GetDocumentsInteractor(repository), SettingsTestKit.scopes(*scopes),
        DocumentsFlow(SettingsTestKit.Transport()), SettingsTestKit.clock,
    )

    @Before
    fun koin() {
        startKoin { modules(module { factory { SettingsTestKit.json } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        runCatching { server.shutdown() }
    }

    @Test
    fun aBundleIsSignedWithTheCodeAndAnotherRefused() {
        val vm = viewModel(ScopeType.DOCUMENTS)
        val events = mutableListOf<SettingsDocumentsViewEvent>()
        vm.viewEvents.observeForever { events += it }
        SettingsTestKit.settle { !vm.viewState.value!!.isLoading }
        assertEquals(listOf("bnd-11", "bnd-12"), vm.viewState.value!!.unsignedDocuments.map { it.key })
        val (first, second) = vm.viewState.value!!.unsignedDocuments

        vm.action(Documents.Sign(first))
        SettingsTestKit.settle { events.isNotEmpty() }
        val sign = (events.removeAt(0) as SettingsDocumentsViewEvent.ShowSignDocuments).action
        val signed = runBlocking { SignDocumentsInteractor(repository)(sign, "4321") }
        vm.action(Documents.OnSignResult(signed.result))
        SettingsTestKit.settle { vm.viewState.value!!.unsignedDocuments.size == 1 }
        assertTrue(vm.viewState.value!!.signedDocuments.values.flatten().any { it.key == "bnd-11" })

        vm.action(Documents.Refuse(second))
        SettingsTestKit.settle { events.isNotEmpty() }
        val toRefuse = (events.removeAt(0) as SettingsDocumentsViewEvent.ShowRefuseDocuments).bundles
        val refuse = RefuseDocumentsViewModel(toRefuse, SettingsTestKit.loggerBuilder, RefuseDocumentsInteractor(repository))
        var closed: SignDocumentResult? = null
        refuse.viewEvents.observeForever { closed = (it as RefuseDocumentsEvent.Close).result }
        refuse.onRefuseClicked()
        SettingsTestKit.settle { closed != null }
        vm.action(Documents.OnRefuseResult(closed!!))
        SettingsTestKit.settle { vm.viewState.value!!.unsignedDocuments.isEmpty() }
        assertEquals(listOf("bnd-01", "bnd-11"), part.bundles.map { it.getString("key") }.sorted())
    }

    @Test
    fun withoutTheScopeNothingIsOfferedAndAStaleBundleIsNotRefused() {
        val vm = viewModel()
        val events = mutableListOf<SettingsDocumentsViewEvent>()
        vm.viewEvents.observeForever { events += it }
        SettingsTestKit.settle { !vm.viewState.value!!.isLoading }
        val bundle = vm.viewState.value!!.unsignedDocuments.first()
        vm.action(Documents.Sign(bundle))
        SettingsTestKit.settle { events.size == 1 }
        vm.action(Documents.Refuse())
        SettingsTestKit.settle { events.size == 2 }
        assertTrue(events.all { it == SettingsDocumentsViewEvent.ShowScopeBlockedBottom })

        // refused once on the server, the same bundle refused again counts as a failure
        val result = runBlocking {
            RefuseDocumentsInteractor(repository)(listOf(bundle.key))
            RefuseDocumentsInteractor(repository)(listOf(bundle.key, "bnd-12"))
        }
        assertTrue(result.someFailed)
    }
}
