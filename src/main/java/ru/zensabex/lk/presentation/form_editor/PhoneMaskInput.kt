/*
 * Like MaskInput, but for phone fields: it prefixes "+7" before masking, so input "0001112233" is
 * masked as "+70001112233". type must be Masked.Phone, or the cast throws.
 */
package ru.zensabex.lk.presentation.form_editor

import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.transformValue

internal class PhoneMaskInput(
    private val field: Field,
    private val type: Field.Type,
    private val fragment: FormEditorFragmentNew,
) : (String) -> Unit {
    override fun invoke(input: String) {
        val newValue = field.transformValue(
            (type as Field.Type.Masked.Phone).mask.getMaskedValue("+7$input"),
        )

        fragment.viewModel.onValueUpdated(newValue, field.id)
    }
}
