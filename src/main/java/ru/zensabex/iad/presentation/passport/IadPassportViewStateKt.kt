@file:JvmName("IadPassportViewStateKt")

package ru.zensabex.iad.presentation.passport

import org.joda.time.LocalDate
import ru.zensabex.core.utils.ruLocalDateFormat
import ru.zensabex.data.editable_form.Field

/**
 * Throws on text not matching ruLocalDateFormat; never returns null.
 */
internal fun Field.toLocalDate(): LocalDate =
    LocalDate.parse(value, ruLocalDateFormat)
