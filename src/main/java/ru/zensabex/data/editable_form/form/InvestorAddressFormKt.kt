@file:JvmName("InvestorAddressFormKt")

package ru.zensabex.data.editable_form.form

import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.setConditionalRequired

fun exclusiveRequire(
    f1: Field,
    f2: Field,
    currentEditableFieldId: FieldId?
    ): Pair<Field, Field> {
    val f1Empty = f1.value.isEmpty()
    val f2Empty = f2.value.isEmpty()
    val f2Active = f2.id == currentEditableFieldId

    // One filled: only that one is required. Both empty: both are. Both filled: f1 only while f2
    // is being edited, otherwise f2.
    return when {
        f1Empty != f2Empty -> f2Empty to f1Empty
        f1Empty -> true to true
        else -> f2Active to !f2Active
    }.let { (f1Required, f2Required) ->
        f1.setConditionalRequired(f1Required) to f2.setConditionalRequired(f2Required)
    }
}

internal fun InvestorAddressForm.afterFormUpdate(
    currentEditedFieldId: FieldId?
) = exclusiveRequire(city, settlement, currentEditedFieldId).let { (cityReq, districtReq) ->
    this.copy(
        city = cityReq,
        settlement = districtReq,
    )
}
