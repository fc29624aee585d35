package ru.zensabex.lk.presentation.pdf_viewer

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.feature.reports.presentation.main.ReportsMainFragment
import ru.zensabex.feature.reports.presentation.main.ReportsMainState
import ru.zensabex.feature.reports.presentation.main.ReportsMainViewModel
import ru.zensabex.feature.reports.presentation.reports_list.ReportsListFragment
import ru.zensabex.feature.reports.presentation.reports_list.ReportsListState
import ru.zensabex.feature.reports.presentation.reports_list.ReportsListViewModel
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.openStarted
import ru.zensabex.lk.presentation.registration.screen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity

/**
 * The shared document screen: a document from the server (the client's broker report 501, from the reports) is
 * downloaded, opened from its local copy and shared from there. (Pages aren't rendered here: see PdfRendererStandIn.
 * The in-app browser opens in PopupMessagesTest.)
 */
@Config(shadows = [PdfRendererStandIn::class])
class DocumentViewerTest : AppTest() {
    @Test
    fun aDocumentFromTheServerIsViewedAndSharedFromItsLocalCopy() {
        val auth = signIn("ru.zensabex.lk://reports")
        val reports = auth.showing<ReportsMainFragment>().vm<ReportsMainViewModel>()
        waitUntil { reports.viewState.value is ReportsMainState.Loaded }
        reports.onReportTypeClick((reports.viewState.value as ReportsMainState.Loaded).reportTypes.single { it.code.code == "broker" })
        val list = auth.showing<ReportsListFragment>().vm<ReportsListViewModel>()
        fun row() = (list.viewState.value as? ReportsListState.Data)?.reports?.get(501L)
        waitUntil { row() != null }

        // the report's download button: it downloads, and once the report is there the button opens it
        list.onRightStatusClick(row()!!.report)
        waitUntil(30_000) { row()?.progress is FileProgress.Loaded }
        list.onRightStatusClick(row()!!.report)
        // Robolectric gives an activity the application's context unless asked for an activity's own, as the system
        // makes it: the viewer reads the display from it
        System.setProperty("robolectric.createActivityContexts", "true")
        val viewer = try {
            openStarted(auth, FragmentContainerActivity::class.java) { it.screen() is PdfViewerFragment }
        } finally {
            System.clearProperty("robolectric.createActivityContexts")
        }
        val pdf = viewer.showing<PdfViewerFragment>().vm<PdfViewerViewModel>()
        waitUntil { pdf.state.value != null }
        val local = pdf.state.value!!
        assertEquals("%PDF-1.4 report 501\n%%EOF\n", viewer.contentResolver.openInputStream(local)!!.use { String(it.readBytes()) })

        // the toolbar's share button
        pdf.onShareClick()
        var shared: Intent? = null
        waitUntil { shadowOf(viewer).nextStartedActivity?.also { shared = it } != null }
        assertEquals(local, shared!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
