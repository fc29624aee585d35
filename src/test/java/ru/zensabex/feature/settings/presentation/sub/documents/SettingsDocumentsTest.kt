package ru.zensabex.feature.settings.presentation.sub.documents

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.feature.settings.presentation.sub.documents.SettingsDocumentsAction.Documents
import ru.zensabex.feature.settings.presentation.sub.documents.bottom.DocumentBundleBottomSheet
import ru.zensabex.feature.settings.presentation.sub.documents.bottom.DocumentBundleBottomViewModel
import ru.zensabex.feature.settings.presentation.sub.documents.refuse.RefuseDocumentsFragment
import ru.zensabex.feature.settings.presentation.sub.documents.refuse.RefuseDocumentsViewModel
import ru.zensabex.feature.settings.presentation.sub.documents.view_models.DocumentsViewModel
import ru.zensabex.feature.settings.startedForResult
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.composeNodes
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.documents.DocumentsPart

/**
 * The documents link lists the signed bundles and those waiting for a signature; a document of one opens in the
 * viewer, and the bundle is signed with the code (a wrong one refused once), the other refused.
 */
class SettingsDocumentsTest : AppTest() {
    @Test
    fun aBundleIsSignedWithTheCodeAndAnotherRefused() {
        val auth = signIn("ru.zensabex.lk://documents")
        val screen = auth.showing<SettingsDocumentsFragment>()
        val docs = screen.vm<DocumentsViewModel>()
        waitUntil { "Договор брокерского обслуживания" in screen.requireView().texts() }
        // the signed bundle's card is headed with its category as a client reads it, drawn inside the window, no code
        val shown = screen.requireView().texts()
        assertEquals("Договоры", shown[shown.indexOf("Договор брокерского обслуживания") - 1])
        assertTrue(shown.none { it == "CONTRACT" || it == "QUESTIONNAIRE" })
        val header = screen.requireView().composeNodes(merged = false).single { it.texts == listOf("Договоры") }.boundsInWindow
        val window = auth.window.decorView
        assertTrue(!header.isEmpty && header.left >= 0 && header.top >= 0 && header.right <= window.width && header.bottom <= window.height)
        val (first, second) = docs.viewState.value!!.unsignedDocuments
        assertEquals(listOf("bnd-11", "bnd-12"), listOf(first.key, second.key))

        docs.action(Documents.ShowUnsignedBundleBottom(first))
        auth.showing<DocumentBundleBottomSheet>().vm<DocumentBundleBottomViewModel>().onFileClicked(first.documents.single())
        var viewer: Intent? = null
        waitUntil { shadowOf(auth).nextStartedActivity?.also { viewer = it }?.action == Intent.ACTION_VIEW }
        assertEquals("%PDF-1.4 Заявление.pdf\n%%EOF\n", auth.contentResolver.openInputStream(viewer!!.data!!)!!.use { String(it.readBytes()) })

        docs.action(Documents.Sign(first))
        auth.confirmWithCode(refused = "4320")
        waitUntil { docs.viewState.value!!.unsignedDocuments.map { it.key } == listOf("bnd-12") }
        assertTrue(docs.viewState.value!!.signedDocuments.values.flatten().any { it.key == "bnd-11" })

        docs.action(Documents.Refuse(second))
        val refuse = startedForResult<RefuseDocumentsFragment>(auth)
        // the refuse list is headed with the bundle's category as well, a document of the other type named as such
        refuse.fragment.requireActivity().makeShown()
        waitUntil { "Анкеты" in refuse.fragment.requireView().texts() }
        assertTrue("Другой" in refuse.fragment.requireView().texts())
        refuse.fragment.vm<RefuseDocumentsViewModel>().onRefuseClicked()
        refuse.returnResult()
        waitUntil { docs.viewState.value!!.unsignedDocuments.isEmpty() }
        assertEquals(listOf("bnd-01", "bnd-11"), part<DocumentsPart>().bundles.map { it.getString("key") }.sorted())
    }
}
