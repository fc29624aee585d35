/*
 * One-off events the sum-picker screen reacts to: showing a minimum-sum error, asking for an OTP,
 * showing a disclaimer, going to payment, asking for documents or asking for requisites. Each
 * subclass carries only the data that step needs.
 */
package ru.zensabex.lk.presentation.showcase_collection_purchase

import androidx.annotation.StringRes

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.registration.ClientOrder

sealed class CollectionSumPickerViewEvent {

    /**
     * minSum is the threshold that was not met, and resId is the message to show with it.
     */
    class ShowSumError(val minSum: Double, @StringRes val resId: Int) : CollectionSumPickerViewEvent()

    class Otp(val action: SecureAction) : CollectionSumPickerViewEvent()

    class ShowDisclaimer(val disclaimerId: DisclaimerId) : CollectionSumPickerViewEvent()

    class Payment(val order: ClientOrder.Collection) : CollectionSumPickerViewEvent()

    class ShowAttachDocuments(val type: DocumentsType) : CollectionSumPickerViewEvent()

    class ShowRequisitesInput(val collection: ShortCollection, val files: PassportFiles?) : CollectionSumPickerViewEvent()
}
