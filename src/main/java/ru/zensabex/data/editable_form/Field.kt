package ru.zensabex.data.editable_form

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.payment.Currency

/**
 * Field equality compares type by reference for Type subclasses that are neither data classes nor
 * objects.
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

            object Phone : Masked(FieldMask("+0 (000) 000-00-00"), ::transformPhone), Date

            object BirthDate : Masked(dateMask), Date
            class ProducedDate(val birthDate: LocalDate? = null) : Masked(dateMask), Date
        }

        interface Date

        data class RawAddress(val status: RawAddressStatus = RawAddressStatus.Undefined) : Type()

        /**
         * The defaults accept any non-negative amount up to Long.MAX_VALUE.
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
             * Returns a new Inn instead of mutating this one. Starting from Inn(), the third inc()
             * gives attempt 3, where loading is no longer offered.
             */
            fun inc() = Inn(attempt + 1)
        }
    }

    /**
     * A computed getter with no backing field, so validation runs again on every read, and isValid
     * triggers it too.
     */
    val validationError get() = validator.validateField(this)

    val isValid get() = validationError == null
}
