/*
 * Models the events the main screen sends: opening a PDF by Uri, asking for OTP confirmation of a
 * subscribe or tariff-change action, showing the final screen, and opening bottom sheets. Because
 * the class is sealed, a when over it can cover every case without an else branch.
 */
package ru.zensabex.pro_notice.presentation.main

import android.net.Uri
import ru.zensabex.pro_notice.domain.secure.ProNoticeChangeTariffSecureAction
import ru.zensabex.pro_notice.domain.secure.ProNoticeSubscribeSecureAction
import ru.zensabex.pro_notice.presentation.cancel_subscription.SubscriptionCancellationIssuesBottomSheetArgs
import ru.zensabex.pro_notice.presentation.change_contracts.ChangeContractsBottomSheetArgs
import ru.zensabex.pro_notice.presentation.change_tariff.ChangeTariffBottomSheetArgs
import ru.zensabex.pro_notice.presentation.current_tariff.CurrentTariffBottomSheetArgs
import ru.zensabex.pro_notice.presentation.documents.DocumentsBottomSheetArgs
import ru.zensabex.pro_notice.presentation.subscription_final.ProNoticeFinalArgs

sealed class ProNoticeMainEvent {
    /**
     * These first four are plain classes, so two events with equal payloads are still unequal; the
     * bottom-sheet events below are data classes and compare equal when their args are equal.
     */
    class OpenPdf(val uri: Uri) : ProNoticeMainEvent()
    class ShowChangeSubscribeOtp(val action: ProNoticeSubscribeSecureAction) : ProNoticeMainEvent()
    class ShowChangeTariffOtp(val action: ProNoticeChangeTariffSecureAction) : ProNoticeMainEvent()
    class ShowFinal(val args: ProNoticeFinalArgs) : ProNoticeMainEvent()
    data class ShowTariffChange(val args: ChangeTariffBottomSheetArgs) : ProNoticeMainEvent()
    data class ShowContractsChange(val args: ChangeContractsBottomSheetArgs) : ProNoticeMainEvent()
    data class ShowDocuments(val args: DocumentsBottomSheetArgs) : ProNoticeMainEvent()
    data class ShowCurrentTariff(val args: CurrentTariffBottomSheetArgs) : ProNoticeMainEvent()
    data class ShowCancellationIssues(val args: SubscriptionCancellationIssuesBottomSheetArgs) :
        ProNoticeMainEvent()
}
