/*
 * Runs the field checks that need an asynchronous domain call. Only a currency-account field
 * inside a ForeignRequisitesForm is checked, by the bank-account interactor with the field's value
 * and currency. Every other combination returns null, meaning no error.
 */
package ru.zensabex.lk.presentation.form_editor

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldValidationError
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.interactor.payment.ValidateBankAccountInteractor
import ru.zensabex.lk.domain.model.registration.ForeignRequisitesForm
import ru.zensabex.lk.select_requisites.domain.exception.InvalidBankAccountException

class FormEditorProcessor(
    private val validateBankAccountInteractor: ValidateBankAccountInteractor = ValidateBankAccountInteractor(),
) {

    suspend fun validate(
        form: EditableForm,
        field: Field
    ): FieldValidationError? {
        val type = field.type
        return when {
            form is ForeignRequisitesForm && type is Field.Type.CurrencyAccount -> {
                // An InvalidBankAccountException carries its message into BankAccountError; any
                // other exception maps to a generic error from a string resource.
                try {
                    validateBankAccountInteractor.invoke(field.value, type.currency)
                    null
                } catch (e: InvalidBankAccountException) {
                    FieldValidationError.BankAccountError(e.errorMessage)
                } catch (e: Exception) {
                    FieldValidationError.Error(R.string.field_bank_account_validation_error)
                }
            }
            else -> null
        }
    }
}
