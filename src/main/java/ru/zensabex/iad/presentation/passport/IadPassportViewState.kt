/*
 * Holds the passport form state and builds an updated investor from it: only a valid form whose
 * investor already has a document yields a copy with names, birth data and passport fields
 * replaced; in every other case the result is null.
 */
package ru.zensabex.iad.presentation.passport

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.value_object.PassportId
import ru.zensabex.core.utils.ruLocalDateFormat
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.form.InvestorProfileForm

data class IadPassportViewState(
    private val investor: Investor,
    val form: InvestorProfileForm,
    val showError: Boolean,
    val fileSelected: FileSelected? = null,
) {
    /**
     * Evaluated once when the state is built, not on each read.
     */
    val isValid = form.isValid()

    val newInvestor: Investor?
        get() {
            return if (!isValid) null
            else investor.copy(
                lastName = form.lastName.value,
                firstName = form.firstName.value,
                middleName = form.middleName.value,
                birthday = form.birthDate.toLocalDate(),
                birthPlace = form.birthPlace.value,
                document = investor.document?.copy(
                    passportId = PassportId.create(form.passportId.value),
                    departmentCode = form.departmentCode.value,
                    givenBy = form.givenBy.value,
                    produceDate = form.produceDate.toLocalDate(),
                )
                    ?: return null
            )
        }
}

/**
 * Parses the field text with the Russian date format; text that does not match makes the parse
 * throw.
 */
internal fun Field.toLocalDate(): LocalDate =
    LocalDate.parse(value, ruLocalDateFormat)
