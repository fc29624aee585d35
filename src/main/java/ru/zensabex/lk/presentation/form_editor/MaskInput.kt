/*
 * Input callback for masked fields: masks the raw text with the type's mask, runs transformValue,
 * and sends the result to the view model. type must be Masked, or the cast throws.
 */
package ru.zensabex.lk.presentation.form_editor

import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.transformValue

internal class MaskInput(
    private val field: Field,
    private val type: Field.Type,
    private val fragment: FormEditorFragmentNew,
) : (String) -> Unit {
    override fun invoke(input: String) {
        val newValue = field.transformValue(
            (type as Field.Type.Masked).mask.getMaskedValue(input),
        )

        fragment.viewModel.onValueUpdated(newValue, field.id)
    }
}
