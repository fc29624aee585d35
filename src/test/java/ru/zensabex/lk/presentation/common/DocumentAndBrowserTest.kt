package ru.zensabex.lk.presentation.common

import android.net.Uri
import android.webkit.WebView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zensabex.lk.R
import ru.zensabex.lk.forgetFileProviderRoots
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.browser.BrowserFragment
import ru.zensabex.lk.presentation.pdf_viewer.PdfViewerEvent
import ru.zensabex.lk.presentation.pdf_viewer.PdfViewerViewModel
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.ui.views.ToolbarView

/**
 * The shared lk screens: a PDF document from the server is opened from its local copy, and a page opens in the
 * in-app browser. (The page rendering itself, PdfRenderer behind PdfAdapter, has no implementation under Robolectric.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class DocumentAndBrowserTest {
    private val env = AuthFlowEnv().apply { forgetFileProviderRoots() }

    @After
    fun tearDown() {
        env.stop()
        forgetFileProviderRoots()
    }

    @Test
    fun aDocumentFromTheServerIsViewedAndSharedFromItsLocalCopy() {
        env.signIn()
        val viewer = PdfViewerViewModel(Uri.parse(env.server.url + "reports/501"))
        var local: Uri? = null
        viewer.state.observeForever { local = it }
        val events = mutableListOf<Any>()
        viewer.viewEvents.observeForever { events += it }
        env.awaitUntil { local != null }

        // the app's PDF storage (DownloadsFileStorage "dpf") holds the server's document
        assertEquals("%PDF-1.4 report 501\n%%EOF\n", File(env.app.filesDir, "dpf/" + local!!.lastPathSegment).readText())
        viewer.onShareClick()
        env.awaitUntil { events.isNotEmpty() }
        assertEquals(local, (events.single() as PdfViewerEvent.Share).uri)
    }

    @Test
    fun aPageOpensInTheInAppBrowserAndBackClosesIt() {
        val page = "https://faq.invest.example/top-up"
        Robolectric.buildActivity(FragmentContainerActivity::class.java, BrowserFragment.getIntent(env.app, page)).setup().use {
            val web = it.get().findViewById<WebView>(R.id.web_view)
            assertEquals(page, shadowOf(web).lastLoadedUrl)
            assertTrue(web.settings.javaScriptEnabled)

            it.get().findViewById<ToolbarView>(R.id.toolbar).backListener!!.invoke()
            assertTrue(it.get().isFinishing)
        }
    }
}
