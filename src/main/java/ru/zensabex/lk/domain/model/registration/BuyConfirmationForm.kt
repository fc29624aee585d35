/*
 * Holds a single amount field for confirming a purchase behind the EditableForm contract. Edits
 * return new immutable copies through updateField, and the form counts as valid only when its
 * amount field does.
 */
package ru.zensabex.lk.domain.model.registration

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.internalUpdateField
import ru.zensabex.data.editable_form.setAmount
import ru.zensabex.lk.autocomplete.model.Suggestion

data class BuyConfirmationForm(
    val amount: Field = FormBuilder.getField(FormBuilder.FIELD_ID_AMOUNT),
) : EditableForm {
    /**
     * Seeds the amount field with the given amount, or with min when amount is null. min.amount
     * and max go to setAmount as the lower and upper bounds.
     */
    constructor(
        amount: Money?,
        min: Money,
        max: Double,
    ) : this(
        amount = FormBuilder.getField(FormBuilder.FIELD_ID_AMOUNT)
            .setAmount(amount ?: min, min.amount, max)
    )

    override val fields: List<Field>
        get() = listOfNotNull(amount)

    override val id: FormId
        get() = FormId.BuyConfirmation

    override fun updateField(newField: Field): EditableForm {
        return copy(
            amount = internalUpdateField(amount, newField),
        )
    }

    override fun isValid(): Boolean {
        return fields.all { it.isValid() }
    }

    override fun fillByAutocomplete(suggestion: Suggestion): BuyConfirmationForm = this
}
