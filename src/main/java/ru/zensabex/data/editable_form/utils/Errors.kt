/*
 * Turns each kind of field validation error into the text shown for it, mostly taken from this
 * module's string resources. The when is an expression with no else branch, so a new error subtype
 * without its own branch here will not compile.
 */
package ru.zensabex.data.editable_form.utils

import android.content.Context
import androidx.annotation.StringRes
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.editable_form.FieldValidationError
import ru.zensabex.data.editable_form.R
import ru.zensabex.ui.common.getString

fun Context.getErrorText(error: FieldValidationError): String {
    return when (error) {
        is FieldValidationError.Error -> {
            error.text.getString(this)
        }
        is FieldValidationError.InvalidFormat -> {
            getString(R.string.field_error_invalid_format, error.format)
        }
        is FieldValidationError.MaxAmountRestriction -> {
            // Both amount limits go through withMoney, which formats the bound before putting it
            // into the message.
            withMoney(R.string.field_error_max_amount, error.max)
        }
        is FieldValidationError.MinAmountRestriction -> {
            withMoney(R.string.field_error_min_amount, error.min)
        }
        is FieldValidationError.InnLoadingError -> {
            // When limitReached is true this picks field_error_inn_loading, and when it is false
            // it picks the retry message.
            if(error.limitReached) {
                getString(R.string.field_error_inn_loading)
            } else {
                getString(R.string.field_error_inn_loading_retry)
            }
        }
        is FieldValidationError.BankAccountError -> {
            // Returned as is, with no resource lookup or formatting.
            error.message
        }
        is FieldValidationError.RequiredError -> {
            getString(R.string.field_error_required)
        }
    }
}

/**
 * A fraction count of 0 formats the amount without a fractional part.
 */
private fun Context.withMoney(@StringRes id: Int, money: Money): String = getString(
    id,
    AlfaFormatter.moneyTricky(money, null, true, 0)
)
