/*
 * Holds one immutable form field: a trimmed string value plus a Type that decides masking,
 * transforming and what validation applies. Every extension function returns a copy with one
 * aspect changed. Type-specific setters return the field unchanged when the type does not match,
 * except setVariant, which throws. Validation is not stored but computed on each read through one
 * shared FieldValidator.
 */
package ru.zensabex.data.editable_form

import java.io.Serializable
import org.joda.time.LocalDate
import ru.zensabex.core.domain.payment.Currency
import org.joda.time.format.DateTimeFormat
import ru.zensabex.core.domain.model.form_editor.DATE_PATTERN
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.core.utils.isOnlyDigits

/**
 * Fields default to required, enabled, manually entered, empty Text with no autocomplete provider.
 */
data class Field(
    val id: FieldId,
    val value: String = "",
    val type: Type = Type.Text(),
    val source: RegInputMethod = RegInputMethod.MANUAL,
    val required: Boolean = true,
    val conditionalRequired: Boolean = false,
    val enabled: Boolean = true,
    val autocompleteProvider: AutocompleteProvider? = null,
) : Serializable {
    enum class AutocompleteProvider : Serializable {
        LAST_NAME,
        FIRST_NAME,
        MIDDLE_NAME,
        EMAIL,
        FMS,
        ADDRESS,
        REGION,
        AREA,
        CITY,
        SETTLEMENT,
        STREET,
        HOUSE,
    }

    sealed class Type : Serializable {
        class Text(
            val validator: Validator? = null,
            val transformer: ((String) -> String)? = null,
            val autocompleteOnly: Boolean = false,
        ) : Type()

        class Selector(
            val variants: List<SelectorVariant>,
        ) : Type()

        sealed class Masked(
            val mask: FieldMask,
            val transformer: ((String) -> String)? = null,
        ) : Type() {
            class Digits(
                mask: FieldMask,
                transformer: ((String) -> String)? = null,
                val validator: Validator? = null,
            ) : Masked(mask, transformer)

            /**
             * Input is formatted with the mask, and transformPhone is the transformer that
             * transformValue applies.
             */
            object Phone : Masked(FieldMask("+0 (000) 000-00-00"), ::transformPhone)

            /**
             * Both date types share dateMask and implement Date, which lets setDate accept them.
             */
            object BirthDate : Masked(dateMask), Date
            class ProducedDate(val birthDate: LocalDate? = null) : Masked(dateMask), Date
        }

        interface Date

        data class RawAddress(val status: RawAddressStatus = RawAddressStatus.Undefined) : Type()

        /**
         * Bounds are whole numbers: 0 up to Long.MAX_VALUE unless set, so setAmount drops any
         * fraction.
         */
        class Amount(
            val min: Long = 0,
            val max: Long = Long.MAX_VALUE,
            val currency: Currency = Currency.RUB,
        ) : Type()

        class CurrencyAccount(
            val currency: Currency = Currency.RUB,
        ) : Type()

        object Email : Type()

        class Inn(private val attempt: Int = 0) : Type() {
            // Loading is offered only for the first three attempts
            val isLoadAvailable = attempt < 3
            /**
             * Inn is immutable, so the incremented counter survives only if the result is stored
             * back with setType.
             */
            fun inc() = Inn(attempt + 1)
        }
    }

    /**
     * Recomputed on every access, including each isValid call, so it always reflects the current
     * value and type.
     */
    val validationError get() = validator.validateField(this)

    fun isValid() = validationError == null
}

/**
 * One validator instance is shared by every Field.
 */
private val validator = FieldValidator()
private val dateMask = FieldMask("00.00.0000")

fun Field.updateField(value: String?): Field {
    // A null value returns the same field; otherwise the value goes through the mask.
    return value?.let { setUnmaskedValue(it) } ?: this
}

fun Field.setCurrency(newCurrency: Currency): Field {
    if (type !is Field.Type.CurrencyAccount) return this
    return setType(Field.Type.CurrencyAccount(newCurrency))
}

fun Field.setAmount(amount: Money, min: Double? = null, max: Double? = null): Field {
    if (type !is Field.Type.Amount) return this
    // Bounds passed as null keep the previous type's min and max, while the currency always comes
    // from the given Money.
    return setValue(amount.amount.toLong().toString()).setType(
        Field.Type.Amount(
            min = min?.toLong() ?: type.min,
            max = max?.toLong() ?: type.max,
            currency = amount.currency
        )
    )
}

fun Field.transformValue(value: String): String {
    // Only Masked and Text types carry a transformer; any other type returns the input unchanged.
    val transformer = if (type is Field.Type.Masked) {
        type.transformer
    } else if (type is Field.Type.Text) {
        type.transformer
    } else null
    return transformer?.invoke(value) ?: value
}

fun Field.setVariant(variant: SelectorVariant): Field {
    // Unlike the other setters, a wrong type throws IllegalArgumentException here.
    require(type is Field.Type.Selector)
    return setValue(variant.value)
}

/**
 * Leading and trailing whitespace is dropped from every value stored through this function.
 */
fun Field.setValue(value: String): Field = copy(value = value.trim())
fun Field.setSource(value: RegInputMethod): Field = copy(source = value)

infix fun Field.setUnmaskedValue(unmaskedValue: String): Field {
    val mask = (type as? Field.Type.Masked)?.mask
    // Non-masked types store the raw string, trimmed by setValue.
    val maskedValue = mask?.getMaskedValue(unmaskedValue) ?: unmaskedValue
    return setValue(maskedValue)
}

fun Field.setEnabled(enabled: Boolean): Field = copy(enabled = enabled)

fun Field.setRequired(required: Boolean): Field = copy(required = required)

fun Field.required(): Field = copy(required = true)

/**
 * conditionalRequired is set to true whatever the argument is; only required follows it.
 */
fun Field.setConditionalRequired(required: Boolean): Field =
    copy(required = required, conditionalRequired = true)

fun Field.setType(type: Field.Type): Field = copy(type = type)

fun Field.setDate(date: LocalDate): Field {
    // Non-date types are returned unchanged.
    if (type !is Field.Type.Date) return this
    val formattedDate = date.toString(DateTimeFormat.forPattern(DATE_PATTERN))
    return setValue(formattedDate)
}

/**
 * Keeps phone input starting with +7. Examples: "8" gives "+7", "5" gives "+75", "+89" gives
 * "+79", and "+5" gives "+75".
 */
fun transformPhone(origin: String): String {
    val plusSignPattern = "(.+)\\+7(.+)"

    val plusSignRegex = Regex(plusSignPattern)
    val firstPlusTwo = plusSignRegex.find(origin)?.groupValues
    val original = origin.digitsOnly()

    var phone = origin

    when {
        // A match always yields three group values, the whole match plus text before and after +7,
        // so "9+75" becomes "+795".
        firstPlusTwo?.size == 3 -> {
            phone = "+7${firstPlusTwo[1]}${firstPlusTwo[2]}"
        }
        phone.length == 1 && phone in listOf("7", "8") -> {
            // Если юзер поставил 7 в начале, чтобы поставить +, то +7
            phone = "+7"
        }
        phone.length == 1 && phone.isOnlyDigits() -> {
            // Если первый вводимый символ - цифра, то сначала ставим +7
            phone = "+7$phone"
        }
        // This case must come before the next one, or "+89" would become "+789" instead of "+79".
        phone.length >= 2 && phone.startsWith("+8") -> {
            // если был плюс и только после этого ввели 8 - то заменяем на 7
            phone = "+7${origin.removeRange(0, 2)}"
        }
        (phone.length >= 2 && phone[0] == '+' && phone[1] != '7') -> {
            // если юзер стер 7 и вставил другую цифру, то выставляем 7 этой же цифре
            phone = "+7${origin.removeRange(0, 1)}"
        }
    }
    return phone
}
