/*
 * Sealed set of reasons a field fails validation, each case carrying what describes it: a message,
 * text, expected format, money limit or a limit-reached flag.
 */
package ru.zensabex.data.editable_form

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.ui.common.Text

sealed class FieldValidationError {
    object RequiredError : FieldValidationError()
    class BankAccountError(val message: String) : FieldValidationError()
    class Error(val text: Text) : FieldValidationError() {
        /**
         * These secondary constructors wrap a resource id or a literal string into Text.
         */
        constructor(resId: Int) : this(Text(resId))
        constructor(text: String) : this(Text(text))
    }

    class InvalidFormat(val format: String) : FieldValidationError()
    class MaxAmountRestriction(val max: Money) : FieldValidationError()
    class MinAmountRestriction(val min: Money) : FieldValidationError()
    class InnLoadingError(val limitReached: Boolean) : FieldValidationError()
}
