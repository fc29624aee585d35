/*
 * Extension functions read typed values from a field's raw string, yielding null, the caller's
 * default or a default Money() when the field's type doesn't match.
 */
package ru.zensabex.data.editable_form

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import ru.zensabex.core.domain.model.form_editor.DATE_PATTERN
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.getAmount

/**
 * Parses with DATE_PATTERN only for Date fields; any parse exception becomes null, so bad text and
 * a wrong type look alike to callers.
 */
fun Field.getDate(): LocalDate? {
    if (type is Field.Type.Date) {
        val inputFormatter = DateTimeFormat.forPattern(DATE_PATTERN)
        return try {
            inputFormatter.parseLocalDate(value)
        } catch (e: Exception) {
            null
        }
    }
    return null
}

fun Field.getSelectorVariant(): SelectorVariant? {
    if (type is Field.Type.Selector) {
        return SelectorVariant.of(value)
    }
    return null
}
fun Field.getAmount(default: Long): Long {
    if (type !is Field.Type.Amount) return default
    return value.getAmount(default)
}

fun Field.getMoney(): Money {
    val type = (type as? Field.Type.Amount) ?: return Money()
    return Money(amount = value.getAmount(), currency = type.currency)
}
