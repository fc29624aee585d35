/*
 * One-shot requests that the documents view models send to SettingsDocumentsFragment. Its
 * processEvent handles each one by showing a bundle sheet or the blocked-scope sheet, launching
 * the OTP signing or refuse screen, opening a file by its Uri, or opening the period picker.
 */
package ru.zensabex.feature.settings.presentation.sub.documents

import android.net.Uri
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.documents.domain.model.document.DocumentBundle

/**
 * Events posted by DocumentsViewModel and NotifyDocumentsViewModel to the documents screen.
 */
sealed class SettingsDocumentsViewEvent {
    class ShowSignedBundleBottom(val bundle: DocumentBundle) : SettingsDocumentsViewEvent()
    class ShowUnsignedBundleBottom(val bundle: DocumentBundle) : SettingsDocumentsViewEvent()
    object ShowScopeBlockedBottom : SettingsDocumentsViewEvent()
    /**
     * The action is passed unchanged to the OTP launcher.
     */
    class ShowSignDocuments(val action: SecureAction.SignDocuments) : SettingsDocumentsViewEvent()
    /**
     * The refuse screen gets these bundles as its input.
     */
    class ShowRefuseDocuments(val bundles: List<DocumentBundle>) : SettingsDocumentsViewEvent()
    class OpenPdf(val uri: Uri) : SettingsDocumentsViewEvent()
    class OpenZip(val uri: Uri) : SettingsDocumentsViewEvent()
    /**
     * maxPeriod becomes the picker's valid range, and initialPeriod, which may be null, becomes
     * its preselected range.
     */
    class ShowNotifyDocsPickPeriod(
        val maxPeriod: DatePeriod,
        val initialPeriod: DatePeriod?,
    ) : SettingsDocumentsViewEvent()
}
