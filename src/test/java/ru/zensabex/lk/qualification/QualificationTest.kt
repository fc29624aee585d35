/*
 * Walks from the settings deep link through the profile, the status bottom sheet, the user-details
 * step and the request screen, then signs the request and checks what the stub qualification
 * server stored. Before each action the test waits for that screen's view model to have a non-null
 * view state. The attached file is written to the activity's cache directory and handed over as a
 * file URI string, the form a picker result takes here.
 */
package ru.zensabex.lk.qualification

import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.feature.settings.presentation.main.SettingsMainFragment
import ru.zensabex.feature.settings.presentation.main.SettingsViewModel
import ru.zensabex.feature.settings.presentation.sub.profile.SettingsProfileFragment
import ru.zensabex.feature.settings.presentation.sub.profile.SettingsProfileViewModel
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.qualification.presentation.request.QualRequestFragment
import ru.zensabex.lk.qualification.presentation.request.QualRequestViewModel
import ru.zensabex.lk.qualification.presentation.status.QualStatusBottomSheet
import ru.zensabex.lk.qualification.presentation.status.QualStatusViewModel
import ru.zensabex.lk.qualification.presentation.status.QualStatusViewState
import ru.zensabex.lk.qualification.presentation.success.QualSuccessFragment
import ru.zensabex.lk.qualification.presentation.user_details.QualUserDetailsFragment
import ru.zensabex.lk.qualification.presentation.user_details.QualUserDetailsViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.qualification.QualificationPart

/** From the profile, the client asks for the qualified-investor status with a document attached, signed with the code. */
class QualificationTest : AppTest() {
    @Test
    fun aRequestWithADocumentIsSignedWithTheCode() {
        val auth = signIn("ru.zensabex.lk://settings")
        auth.showing<SettingsMainFragment>().vm<SettingsViewModel>().onProfileClicked()
        val profile = auth.showing<SettingsProfileFragment>().vm<SettingsProfileViewModel>()
        waitUntil { profile.viewState.value != null }
        profile.onQualificationClicked()

        val status = auth.showing<QualStatusBottomSheet>().vm<QualStatusViewModel>()
        waitUntil { status.viewState.value != null }
        // The sheet must be in its Intro state, from which onToQualClicked starts the request.
        assertEquals(QualStatusViewState.Intro, status.viewState.value)
        status.onToQualClicked()
        val details = auth.showing<QualUserDetailsFragment>().vm<QualUserDetailsViewModel>()
        // An empty observeForever keeps this LiveData active while the test reads its value; the
        // request state below gets the same.
        details.viewState.observeForever { }
        waitUntil { details.viewState.value != null }
        details.onContinueClicked()

        val request = auth.showing<QualRequestFragment>().vm<QualRequestViewModel>()
        request.viewState.observeForever { }
        waitUntil { request.viewState.value != null }
        // the file the picker hands back
        val diploma = File(auth.cacheDir, "diploma.pdf").apply { writeText("%PDF-1.4 диплом") }
        // onFileSelected also takes the activity, here the signed-in one.
        request.onFileSelected(FileSelected(Uri.fromFile(diploma).toString()), auth)
        // Continuing only once the file is listed makes sure it goes with the request that the
        // last assertion checks.
        waitUntil { request.viewState.value!!.files.isNotEmpty() }
        request.onContinueClicked()
        auth.confirmWithCode("5678")
        auth.showing<QualSuccessFragment>()
        // single requires exactly one stored request; its value is the list of attached file
        // names.
        assertEquals(listOf("diploma.pdf"), part<QualificationPart>().documents.values.single())
    }
}
