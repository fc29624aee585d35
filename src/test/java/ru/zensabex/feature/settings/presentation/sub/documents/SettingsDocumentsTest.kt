package ru.zensabex.feature.settings.presentation.sub.documents

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.feature.settings.presentation.sub.documents.SettingsDocumentsAction.Documents
import ru.zensabex.feature.settings.presentation.sub.documents.refuse.RefuseDocumentsFragment
import ru.zensabex.feature.settings.presentation.sub.documents.refuse.RefuseDocumentsViewModel
import ru.zensabex.feature.settings.presentation.sub.documents.view_models.DocumentsViewModel
import ru.zensabex.feature.settings.startedForResult
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.documents.DocumentsPart

/** Job 69: the documents link lists the bundles waiting for a signature; one is signed with the code, the other refused. */
class SettingsDocumentsTest : AppTest() {
    @Test
    fun aBundleIsSignedWithTheCodeAndAnotherRefused() {
        val auth = signIn("ru.zensabex.lk://documents")
        val docs = auth.showing<SettingsDocumentsFragment>().vm<DocumentsViewModel>()
        waitUntil { !docs.viewState.value!!.isLoading }
        val (first, second) = docs.viewState.value!!.unsignedDocuments
        assertEquals(listOf("bnd-11", "bnd-12"), listOf(first.key, second.key))

        docs.action(Documents.Sign(first))
        auth.confirmWithCode()
        waitUntil { docs.viewState.value!!.unsignedDocuments.map { it.key } == listOf("bnd-12") }
        assertTrue(docs.viewState.value!!.signedDocuments.values.flatten().any { it.key == "bnd-11" })

        docs.action(Documents.Refuse(second))
        val refuse = startedForResult<RefuseDocumentsFragment>(auth)
        refuse.fragment.vm<RefuseDocumentsViewModel>().onRefuseClicked()
        refuse.returnResult()
        waitUntil { docs.viewState.value!!.unsignedDocuments.isEmpty() }
        assertEquals(listOf("bnd-01", "bnd-11"), part<DocumentsPart>().bundles.map { it.getString("key") }.sorted())
    }
}
