/*
 * Sealed set of picker outcomes: open the form for a product, open the third-party flow with its
 * args, or show the scanner screen.
 */
package ru.zensabex.lk.presentation.registrationV2.reg_method_picker

import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.presentation.registrationV2.third_part.RegThirdPartArgs

sealed class RegMethodPickerViewEvent {
    class NavToForm(
        val product: PresignProduct
    ) : RegMethodPickerViewEvent()

    class NavToThirdPart(
        val args: RegThirdPartArgs
    ) : RegMethodPickerViewEvent()

    object ShowScannerScreen : RegMethodPickerViewEvent()
}
