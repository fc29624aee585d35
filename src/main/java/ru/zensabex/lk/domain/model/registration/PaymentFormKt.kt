@file:JvmName("PaymentFormKt")

package ru.zensabex.lk.domain.model.registration

import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.data.editable_form.setValue

/**
 * A null inn empties the field and clears innAutoload.
 */
fun PaymentForm.setAutoloadInn(inn: Inn?): PaymentForm {
    return updateField(this.inn.setValue(inn?.value.orEmpty())).copy(innAutoload = inn != null)
}
