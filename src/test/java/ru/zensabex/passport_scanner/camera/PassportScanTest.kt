package ru.zensabex.passport_scanner.camera

import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.allow
import ru.zensabex.lk.presentation.registration.screen
import ru.zensabex.lk.presentation.registration.toRegistrationMethods
import ru.zensabex.lk.presentation.registrationV2.reg_method_picker.RegMethodPickerViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity

/**
 * The new client picks the passport scan; with the camera allowed the scanner opens, and as its engine (a
 * stand-in that recognises nothing, without its native library) can't start, the scanner closes with no result and
 * the client goes on by manual entry.
 */
class PassportScanTest : AppTest() {
    @Test
    fun aScannerThatCannotStartClosesEmptyAndManualEntryFollows() {
        val launcher = launch()
        val picker = toRegistrationMethods(launcher).vm<RegMethodPickerViewModel>()
        picker.onScannerClick()
        launcher.allow(android.Manifest.permission.CAMERA)

        var scan: ShadowActivity.IntentForResult? = null
        waitUntil {
            scan = shadowOf(launcher).nextStartedActivityForResult
            scan?.intent?.screen() is PassportScannerFragment
        }
        val scanner = open(FragmentContainerActivity::class.java, scan!!.intent)
        waitUntil { scanner.isFinishing }
        assertNull(PassportScannerFragment.Contract().parseResult(shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent))
        shadowOf(launcher).receiveResult(scan!!.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)

        picker.onManualClick()
        launcher.shown(R.id.registrationFragment)
    }
}
