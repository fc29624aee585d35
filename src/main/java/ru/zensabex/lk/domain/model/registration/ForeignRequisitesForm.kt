/*
 * Models foreign bank requisites as seven immutable fields: the payee's name, the personal account
 * with its SWIFT and bank name, and the correspondent account with its SWIFT and bank name. Each
 * edit is offered to every field and yields a new copy. Validity requires all listed fields to
 * pass, and a separate extension function updates the personal account's currency.
 */
package ru.zensabex.lk.domain.model.registration

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.internalUpdateField
import ru.zensabex.data.editable_form.setCurrency
import ru.zensabex.lk.autocomplete.model.Suggestion

data class ForeignRequisitesForm(
    val userFio: Field = FormBuilder.getField(FormBuilder.FID_ENG_FIO),
    val personalAccount: Field = FormBuilder.getField(FormBuilder.FID_PERSONAL_ACCOUNT),
    val personalSwift: Field = FormBuilder.getField(FormBuilder.FID_PERSONAL_SWIFT),
    val personalBankName: Field = FormBuilder.getField(FormBuilder.FID_PERSONAL_ENG_BANK_NAME),
    val corrAccount: Field = FormBuilder.getField(FormBuilder.FID_CORR_ACCOUNT),
    val corrSwift: Field = FormBuilder.getField(FormBuilder.FID_CORR_SWIFT),
    val corrBankName: Field = FormBuilder.getField(FormBuilder.FID_CORR_ENG_BANK_NAME)
)  : EditableForm {

    /**
     * Lists personalAccount before userFio, an order that differs from the constructor's; isValid
     * checks every entry of this list.
     */
    override val fields: List<Field>
        get() = listOfNotNull(
            personalAccount,
            userFio,
            personalSwift,
            personalBankName,
            corrAccount,
            corrSwift,
            corrBankName
        )

    override val id: FormId
        get() = FormId.SelectForeignRequisites

    /**
     * Passes newField to all seven fields and builds the copy from the results, so each field's
     * outcome comes from internalUpdateField(current, newField).
     */
    override fun updateField(newField: Field): ForeignRequisitesForm {
        return copy(
            userFio = internalUpdateField(userFio, newField),
            personalAccount = internalUpdateField(personalAccount, newField),
            personalSwift = internalUpdateField(personalSwift, newField),
            personalBankName = internalUpdateField(personalBankName, newField),
            corrAccount = internalUpdateField(corrAccount, newField),
            corrSwift = internalUpdateField(corrSwift, newField),
            corrBankName = internalUpdateField(corrBankName, newField)
        )
    }

    override fun isValid(): Boolean {
        return fields.all { it.isValid() }
    }

    override fun fillByAutocomplete(suggestion: Suggestion): ForeignRequisitesForm {
        return this
    }
}

/**
 * Only personalAccount receives the new currency; the other six fields are copied unchanged.
 */
fun ForeignRequisitesForm.updateCurrency(newCurrency: Currency): ForeignRequisitesForm {
    return copy(
        personalAccount = personalAccount.setCurrency(newCurrency)
    )
}
