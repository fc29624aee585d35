package ru.zensabex.lk.presentation.pdf_viewer

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.LiveData
import java.io.File
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.domain.repository.FileRepository
import ru.zensabex.lk.domain.model.PlatformLog
import ru.zensabex.lk.domain.repository.PlatformLogRepository
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Viewing a PDF: the viewer shows a local document as it is and fetches a linked one to a local
 * file first; sharing hands on the document it shows.
 */
@RunWith(RobolectricTestRunner::class)
class PdfViewerViewModelTest {

    /** the document store: answers with [answer] and records the links it is asked for */
    private class Documents(private val answer: () -> Uri?) : FileRepository {
        val asked = mutableListOf<String>()
        override suspend fun getPdfUri(uri: String): Uri? {
            asked += uri
            return answer()
        }
    }

    /** the screen's error logger sends its errors to the platform log */
    private val platformLogs = mutableListOf<PlatformLog>()

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                single<PlatformLogRepository> {
                    object : PlatformLogRepository {
                        override suspend fun sendLog(log: PlatformLog) {
                            platformLogs += log
                        }
                    }
                }
            })
        }
    }

    @After
    fun tearDown() = stopKoin()

    private fun <T> LiveData<T>.await(until: (T) -> Boolean = { true }): T? {
        observeForever {}
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.takeIf(until)?.let { return it }
            Thread.sleep(10)
        }
        return value
    }

    private val link = "https://cdn.example/docs/rules.pdf"
    private val local = Uri.fromFile(File("/data/pdf/rules.pdf"))

    @Test
    fun `a linked document is fetched to a local file, shown and shared`() {
        val documents = Documents { local }
        val viewModel = PdfViewerViewModel(Uri.parse(link), documents)

        assertEquals(local, viewModel.state.await())
        assertEquals(listOf(link), documents.asked)

        viewModel.onShareClick()
        assertEquals(local, (viewModel.viewEvents.await() as PdfViewerEvent.Share).uri)
    }

    @Test
    fun `a content uri is shown without fetching`() {
        val documents = Documents { error("not asked") }
        val content = Uri.parse("content://ru.zensabex.lk.files/docs/rules.pdf")

        assertEquals(content, PdfViewerViewModel(content, documents).state.await())
        assertTrue(documents.asked.isEmpty())
    }

    @Test
    fun `a failed fetch shows a retryable error and retry fetches again`() {
        var fail = true
        val documents = Documents { if (fail) throw IOException("offline") else local }
        val viewModel = PdfViewerViewModel(Uri.parse(link), documents)

        assertEquals(setOf(SimpleErrorAction), viewModel.errorState.await { it.isNotEmpty() })
        assertEquals(1, platformLogs.size)

        fail = false
        viewModel.onRetryAction(SimpleErrorAction)
        assertEquals(local, viewModel.state.await())
        assertEquals(listOf(link, link), documents.asked)
    }
}
