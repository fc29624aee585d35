package ru.zensabex.attach_documents.presentation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import ru.zensabex.core.domain.model.file.DocumentPage
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.payment.PaymentScreenFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import ru.zensabex.lk.presentation.registration.allow
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailFragment
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailViewModel
import ru.zensabex.lk.runLooperFor
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.bottom.SelectPhotoBottomDialog
import stubs.server.purchase.GuestPurchasePart
import java.io.File

/**
 * The client buys a fund it holds no account in (fund 12, from its card). The fund asks for the passport's
 * photos first: picked from the gallery, a photo too small to read is refused, two good ones go in, the purchase is
 * signed with the SMS code and sent with them, and the payment screen opens on the fund's new request.
 */
class AttachDocumentsTest : AppTest() {
    @Test
    fun aFundNotYetHeldAsksForThePassportPhotosAndItsPurchaseIsSignedWithThem() {
        val auth = signIn(link = "ru.zensabex.lk://showcase?pid=9035")
        auth.showing<ShowcaseDetailFragment>().vm<ShowcaseDetailViewModel>().run {
            runLooperFor(3_000) // the card's blocks load
            onActionClick()
        }

        val photos = auth.showing<AttachDocumentFragment>().vm<AttachDocumentViewModel>()
        val refused = mutableListOf<Any>().also { list -> photos.notificationLiveData.observeForever { list += it } }
        auth.pickFromGallery(photos, DocumentPage.FIRST, photo("small.jpg", 400, 300), askedToAllow = true)
        waitUntil { refused.isNotEmpty() }
        assertNull(photos.viewState.value!!.paths[DocumentPage.FIRST.num])
        auth.pickFromGallery(photos, DocumentPage.FIRST, photo("first.jpg", 1600, 1200))
        waitUntil { photos.viewState.value!!.paths[DocumentPage.FIRST.num] != null }
        auth.pickFromGallery(photos, DocumentPage.SECOND, photo("second.jpg", 1600, 1200))
        waitUntil { photos.viewState.value!!.doneBtnEnabled }
        photos.onDoneClicked()

        auth.confirmWithCode()
        val pay = auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>()
        pay.mainState.observeForever { }
        waitUntil { pay.mainState.value != null }
        val (login, opened, sent) = part<GuestPurchasePart>().clientPurchases.single()
        assertEquals("ivanov.ii" to 12L, login to opened.getValue("fundId").toString().toLong())
        assertEquals(2, sent.size)
    }

    /** The page's photo picked in the gallery the screen's photo sheet opens (the permissions allowed when asked). */
    private fun AuthActivity.pickFromGallery(photos: AttachDocumentViewModel, page: DocumentPage, file: File, askedToAllow: Boolean = false) {
        photos.onSelectImageClicked(page)
        if (askedToAllow) allow(android.Manifest.permission.CAMERA)
        val sheet = showing<SelectPhotoBottomDialog>()
        @Suppress("UNCHECKED_CAST") // the sheet's "from the gallery" item
        (SelectPhotoBottomDialog::class.java.getDeclaredField("onGalleryClicked").apply { isAccessible = true }.get(sheet) as () -> Unit)()
        sheet.dismiss()
        var picker: ShadowActivity.IntentForResult? = null
        waitUntil {
            picker = shadowOf(this).nextStartedActivityForResult
            picker?.intent?.action in listOf(MediaStore.ACTION_PICK_IMAGES, Intent.ACTION_PICK)
        }
        shadowOf(this).receiveResult(picker!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { !sheet.isAdded }
    }

    /** A photo in the phone's gallery (the shared pictures, outside the app's own files): a JPEG of the given size. */
    private fun photo(name: String, width: Int, height: Int): File {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }, name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
