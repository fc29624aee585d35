/*
 * Commands from the qualification request screen's logic to its view, each naming something to
 * open or show.
 */
package ru.zensabex.lk.qualification.presentation.request

import android.net.Uri
import ru.zensabex.core.domain.model.otp.SecureAction

sealed class QualRequestViewEvent {
    /**
     * Only the file and OTP events carry data, a Uri or a secure action, so they are classes; the
     * rest are singleton objects.
     */
    class ShowFile(val uri: Uri) : QualRequestViewEvent()
    class ShowOtp(val action: SecureAction) : QualRequestViewEvent()

    object ShowPermissions : QualRequestViewEvent()
    object ShowSuccess : QualRequestViewEvent()
    object ShowCustomDisclaimer : QualRequestViewEvent()
    object ShowCameraPicker : QualRequestViewEvent()
    object ShowGalleryPicker : QualRequestViewEvent()
    object ShowFilesPicker : QualRequestViewEvent()
    object ShowSelectionDialog : QualRequestViewEvent()
}
