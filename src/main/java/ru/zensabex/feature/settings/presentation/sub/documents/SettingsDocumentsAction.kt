package ru.zensabex.feature.settings.presentation.sub.documents

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.document.SignDocumentResult
import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.data.settings.domain.model.NotifyDocument
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod

/**
 * What the documents screen asks of its view models: Documents goes to DocumentsViewModel (bundles
 * to sign or refuse), NotifyDocuments to NotifyDocumentsViewModel (notices to download).
 */
sealed class SettingsDocumentsAction {

    sealed class Documents : SettingsDocumentsAction() {
        class OnBundleSelected(val bundle: DocumentBundle) : Documents()
        class OnSignResult(val result: SignDocumentResult) : Documents()
        class OnRefuseResult(val result: SignDocumentResult) : Documents()
        class ShowSignedBundleBottom(val bundle: DocumentBundle) : Documents()
        class ShowUnsignedBundleBottom(val bundle: DocumentBundle) : Documents()

        /**
         * A null bundle signs the picked bundles.
         */
        class Sign(val bundle: DocumentBundle? = null) : Documents()

        /**
         * A null bundle refuses the picked bundles.
         */
        class Refuse(val bundle: DocumentBundle? = null) : Documents()
    }

    sealed class NotifyDocuments : SettingsDocumentsAction() {
        object OnPaginate : NotifyDocuments()
        object OnDownloadClicked : NotifyDocuments()
        class OnInputChange(val str: String) : NotifyDocuments()
        class OnChipsClicked(val period: NewDaysPeriod) : NotifyDocuments()
        class OnNotifyDocumentClicked(val doc: NotifyDocument) : NotifyDocuments()
        class SelectedCustomPeriod(val newPeriod: DatePeriod) : NotifyDocuments()
    }
}
