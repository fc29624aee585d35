/*
 * Passport-screen one-shot events: go back, open scanning, show an issuer hint sheet for a field,
 * or advance with address arguments.
 */
package ru.zensabex.iad.presentation.passport

import ru.zensabex.data.editable_form.Field
import ru.zensabex.iad.presentation.address_reg.IadAddressArgs

sealed class IadPassportViewEvent {

    object NavigateBack : IadPassportViewEvent()

    object ShowScanPassport : IadPassportViewEvent()

    class ShowGivenByHintBottom(val code: String, val field: Field) : IadPassportViewEvent()

    class ShowNextStep(val args: IadAddressArgs) : IadPassportViewEvent()
}
