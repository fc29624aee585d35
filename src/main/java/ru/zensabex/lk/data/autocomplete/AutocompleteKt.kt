@file:JvmName("AutocompleteKt")

package ru.zensabex.lk.data.autocomplete

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.lk.autocomplete.model.AddressContext
import ru.zensabex.lk.domain.model.registration.AddressForm

/**
 * Only an address form with a valid city yields a context; otherwise null.
 */
internal fun EditableForm.getContext() = if (this is AddressForm && city.isValid) {
    AddressContext(city.value)
} else {
    null
}
