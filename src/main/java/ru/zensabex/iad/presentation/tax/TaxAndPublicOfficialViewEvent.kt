/*
 * Events the tax and public-official screen sends to its view: going back, asking for an OTP on a
 * secure action, showing a warning, opening the public-faces selector, or moving to the final
 * step.
 */
package ru.zensabex.iad.presentation.tax

import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.iad.domain.secure_action.ChangeTaxAndPublicOfficialSecureAction
import ru.zensabex.iad.presentation.email.ChangePersonalDataFinalArgs

sealed class TaxAndPublicOfficialViewEvent {
    object NavigateBack : TaxAndPublicOfficialViewEvent()
    class ShowOtp(val action: ChangeTaxAndPublicOfficialSecureAction) : TaxAndPublicOfficialViewEvent()
    class ShowWarning(val disclaimer: String) : TaxAndPublicOfficialViewEvent()
    /**
     * Passes the current choice with every available variant for the bottom sheet to show.
     */
    class ShowPublicFacesBottom(val selected: SelectorVariant, val all: List<SelectorVariant>) : TaxAndPublicOfficialViewEvent()
    class NavigateToFinal(val args: ChangePersonalDataFinalArgs) : TaxAndPublicOfficialViewEvent()
}
