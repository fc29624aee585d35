/*
 * Screen state for editing an investor's additional data. Validity and the display phone are
 * computed once when the state is built, and newInvestor merges the form values into the stored
 * investor only when the form is valid.
 */
package ru.zensabex.iad.presentation.additional

import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.core.domain.value_object.createMobilePhoneOrThrow
import ru.zensabex.data.editable_form.getSelectorVariant
import ru.zensabex.data.editable_form.form.InvestorAdditionalForm
import ru.zensabex.data.editable_form.utils.toPublicOfficial

data class IadAdditionalViewState(
    private val investor: Investor,
    val form: InvestorAdditionalForm,
    val showError: Boolean,
    val fileSelected: FileSelected? = null,
) {
    /**
     * Empty string when the form's phone text does not parse as a mobile phone.
     */
    val phone = createMobilePhone(form.phone.value)?.canonical ?: ""
    val isValid = form.isValid()

    val newInvestor: Investor?
        get() = isValid.takeIf { it }?.let {
            investor.copy(
                email = form.email.value,
                phone = createMobilePhoneOrThrow(form.phone.value),
                inn = Inn.create(form.inn.value),
                usaCitizen = form.isUsaAgent,
                publicOfficialReason = form.officialPersonPosition.value,
                publicOfficial = form.officialPerson.getSelectorVariant().toPublicOfficial()
            )
        }
}
