/*
 * Validates one form field's string value by its type, returning the first FieldValidationError or
 * null. validateField first settles empty values, then checks mask length for masked types, then
 * runs one private rule per type. Every date rule measures against today() from the injected
 * Clock, so passing another Clock fixes the current date.
 */
package ru.zensabex.data.editable_form

import android.util.Patterns
import org.joda.time.Period
import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.core.utils.isOnlyDigits
import ru.zensabex.data.editable_form.FieldValidationError.Error

class FieldValidator(
    private val clock: Clock = RealtimeClock()
) {

    /**
     * Empty values stop here, so type rules never see them; a masked value of the wrong length
     * returns before its type rule runs, and types with no branch or a null validator pass.
     */
    fun validateField(field: Field): FieldValidationError? {
        if (field.value.isEmpty()) {
            return if (field.required) FieldValidationError.RequiredError else null
        }
        if (field.type is Field.Type.Masked) {
            field.type.mask?.let { mask -> validateMasked(field, mask)?.let { return it } }
        }
        return when (field.type) {
            is Field.Type.Text -> field.type.validator?.validate(field.value)
            is Field.Type.Inn -> validateInn(field)
            is Field.Type.Selector -> validateSelector(field)
            is Field.Type.Amount -> validateAmount(
                amount = field.getAmount(0L),
                min = field.type.min,
                max = field.type.max,
                currency = field.type.currency,
            )
            is Field.Type.Masked.BirthDate -> validateBirthDate(field)
            is Field.Type.Masked.ProducedDate -> validateProducedDate(field)
            is Field.Type.Masked.Digits -> field.type.validator?.validate(field.value)
            is Field.Type.Date -> validateDate(field)
            is Field.Type.CurrencyAccount -> validateDigitsCurrency(field)
            is Field.Type.Email -> validateEmail(field.value)
            else -> null
        }
    }

    private fun validateAmount(
        amount: Long,
        min: Long,
        max: Long,
        currency: Currency
    ): FieldValidationError? {
        // Both bounds are inclusive and min is tested first: with min 100 and max 500, amount 50
        // yields MinAmountRestriction carrying 100, while 500 passes.
        return when {
            amount < min -> FieldValidationError.MinAmountRestriction(Money(min, currency))
            amount > max -> FieldValidationError.MaxAmountRestriction(Money(max, currency))
            else -> null
        }
    }


    /**
     * A string that names no SelectorVariant, or a variant not listed for this field, is reported
     * as RequiredError rather than as a format error.
     */
    private fun validateSelector(field: Field): FieldValidationError? {
        return if (SelectorVariant.of(field.value) in (field.type as Field.Type.Selector).variants) {
            null
        } else {
            FieldValidationError.RequiredError
        }
    }

    private fun validateInn(field: Field): FieldValidationError? {
        return if (Inn.create(field.value) == null) Error(R.string.field_error_inn) else null
    }

    private fun validateMasked(
        field: Field,
        mask: FieldMask
    ): FieldValidationError? {
        // Only lengths are compared, not characters: a 10-character rawMask accepts any
        // 10-character value.
        if (mask.rawMask.length != field.value.length) {
            return FieldValidationError.InvalidFormat(mask.getMaskHint())
        }
        return null
    }

    private fun validateBirthDate(field: Field): FieldValidationError? {
        // An unparsed date becomes -1 and gets the date error; a date 17 years 11 months before
        // today gives 17 and the adulthood error.
        val years = field.getDate()?.let { Period(it, today()).years } ?: -1
        return when {
            years > 120 -> Error(R.string.field_error_date)
            years < 0 -> Error(R.string.field_error_date)
            years < 18 -> Error(R.string.field_error_adulthood)
            else -> null
        }
    }

    private fun validateProducedDate(field: Field): FieldValidationError? {
        require(field.type is Field.Type.Masked.ProducedDate)
        val producedDate = field.getDate()
        // Without a birth date on the type, every produced date passes, even an unparsed or future
        // one.
        val birthDate = field.type.birthDate ?: return null

        if (producedDate == null || producedDate.year < 1900 || producedDate.isAfter(today())) {
            return Error(R.string.field_error_date)
        }

        val diff = Period(birthDate, today())
        val diffYears = diff.years
        val diffMonths = diff.months

        // The rule is chosen by current age: from 14 to 17 the produced date must be on or after
        // the 14th birthday, 18 and 19 always pass, and under 14 always fails.
        val isOk = when {
            diffYears in 14..17 -> producedDate.isAfter(birthDate.plusYears(14))
                    || producedDate.isEqual(birthDate.plusYears(14))
            diffYears in 18..19 -> true
            // At age 30, a date before birth plus 19 years 6 months fails; in the first three
            // months after turning 20, any date that got this far passes.
            diffYears in 20..44 -> {
                val until20 = diffYears == 20 && diffMonths < 3
                producedDate.isAfter(birthDate.plusYears(19).plusMonths(6))
                        || producedDate.isEqual(birthDate.plusYears(19).plusMonths(6))
                        || until20
            }
            // While age is 45 with at most 3 extra months, the 19-years-6-months threshold still
            // holds; after that the date must be on or after birth plus 44 years 6 months.
            diffYears >= 45 -> {
                val until45 = diffYears == 45 && diffMonths <= 3
                if (until45) {
                    !producedDate.isBefore(birthDate.plusYears(19).plusMonths(6))
                } else {
                    !producedDate.isBefore(birthDate.plusYears(44).plusMonths(6))
                }
            }
            else -> false
        }

        return if (isOk) null else Error(R.string.field_error_passport_update)
    }

    private fun validateDate(field: Field): FieldValidationError? {
        // No parsed date gives 0 and passes; only a year difference of 99 or more fails.
        val years = field.getDate()?.let { Period.fieldDifference(it, today()).years } ?: 0
        return when {
            years < 99 -> null
            else -> Error(R.string.field_error_date)
        }
    }

    private fun validateDigitsCurrency(field: Field): FieldValidationError? {
        require(field.type is Field.Type.CurrencyAccount)
        val lengthRule = 8
        val currency = field.type.currency
        // An isOnlyDigits failure is reported before length, and length is checked before
        // substring(5, 8), which would throw on shorter input; for 0123456789 the compared part is
        // 567.
        return when {
            (!field.value.isOnlyDigits()) -> Error(R.string.field_error_illegal_chars)
            (field.value.length < lengthRule) -> Error(R.string.field_error_illegal_chars_length)
            ((field.value.substring(5,8)) != currency.digitalCode) -> Error(R.string.field_error_bank_account_currency) //код валюты
            else -> null
        }
    }

    private fun today() = clock.nowLocalDate()

    /**
     * The error is kept only when the Android email pattern fails to match the whole value.
     */
    private fun validateEmail(value: String) = Error(R.string.field_error_email).takeIf {
        Patterns.EMAIL_ADDRESS.matcher(value).matches().not()
    }
}
