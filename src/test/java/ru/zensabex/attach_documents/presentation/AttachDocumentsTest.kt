package ru.zensabex.attach_documents.presentation

import android.graphics.Bitmap
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.file.DocumentPage
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.lk.di.AttachDocumentModuleImpl
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.passport_scanner.camera.ScanResult
import ru.zensabex.presentation.base.permission.PermissionResult
import java.io.File

/** Job 20: the passport's pages are attached (the first from the scanner, the others as photos big enough to read). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class AttachDocumentsTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun scannedFirstPageAndALargeEnoughPhotoGiveThePassportFiles() {
        val vm = AttachDocumentViewModel(null, null, null, DocumentsType.PassportScanner, AttachDocumentModuleImpl())
        val events = mutableListOf<AttachDocsViewEvent>()
        vm.viewEvents.observeForever { events += it }
        val messages = mutableListOf<Any>()
        vm.notificationLiveData.observeForever { messages += it }
        val granted = PermissionResult(listOf("android.permission.CAMERA"), emptyList(), emptyList())

        vm.onSelectImageClicked(granted, DocumentPage.FIRST)
        env.awaitUntil { events.isNotEmpty() }
        assertSame(AttachDocsViewEvent.ShowScanner, events.last())
        val scan = ScanResult("4510", "123456", "г. Москва", "770-001", "20.05.2005", "Отделом УФМС России по г. Москве",
            "12.04.1985", "Семён", "Сидоров", "Петрович")
        vm.onPassportScanSuccess(scan to photo("first.jpg", 1600, 1200))

        vm.onSelectImageClicked(granted, DocumentPage.SECOND)
        env.awaitUntil { events.last() is AttachDocsViewEvent.ShowPhotoDialog }
        vm.onImageSelected(photo("small.jpg", 400, 300), env.app)
        env.awaitUntil { messages.isNotEmpty() }
        assertFalse(vm.viewState.value!!.doneBtnEnabled)

        val second = photo("second.jpg", 1600, 1200)
        vm.onImageSelected(second, env.app)
        env.awaitUntil { vm.viewState.value!!.doneBtnEnabled }

        vm.onDoneClicked()
        env.awaitUntil { events.last() is AttachDocsViewEvent.SetResult }
        val result = events.last() as AttachDocsViewEvent.SetResult
        assertEquals(second, result.files.file2)
        assertEquals(scan, result.scanResult)
        assertEquals("Сидоров", KoinJavaComponent.get<FormRepository>(FormRepository::class.java).registrationForm.lastName.value)
    }

    /** A photo the way the camera dialog leaves it: a JPEG in the app's cache. */
    private fun photo(name: String, width: Int, height: Int): FileSelected {
        val file = File(env.app.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return FileSelected(Uri.fromFile(file).toString())
    }
}
