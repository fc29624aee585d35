/*
 * Sets an EditText's keyboard class, accepted characters and length limit from a form field's
 * type. It starts from a capitalised, multi-line text setup with no suggestions, and then narrows
 * the input type and key listener for numeric, date, masked and email fields. The results are
 * applied in a fixed order: input type, key listener, raw input type, then filters.
 */
package ru.zensabex.lk.presentation.utils

import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.KeyListener
import android.text.method.TextKeyListener
import android.widget.EditText
import ru.zensabex.data.editable_form.Field

fun EditText.initForType(type: Field.Type) {
    // Every field type keeps the newline filter, so typed or pasted line breaks are stripped even
    // though the default type carries the multi-line flag.
    val filters = mutableListOf<InputFilter>(NoNewlineInputFilter)
    var digitsKeyListener: KeyListener = TextKeyListener.getInstance()
    var inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_CAP_WORDS or
            InputType.TYPE_TEXT_FLAG_MULTI_LINE or
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

    // A field type not matched below keeps the default text setup and the text key listener.
    when {
        type is Field.Type.Inn -> {
            inputType = InputType.TYPE_CLASS_NUMBER
            digitsKeyListener = DigitsKeyListener.getInstance("0123456789")
            // Only the INN field gets a length limit, which caps it at 12 characters.
            filters.add(InputFilter.LengthFilter(12))
        }
        type is Field.Type.Date -> {
            inputType = InputType.TYPE_CLASS_NUMBER
            // Date fields accept digits plus the dot separator.
            digitsKeyListener = DigitsKeyListener.getInstance("0123456789.")
        }
        type is Field.Type.Masked.Phone || type is Field.Type.Masked.Digits -> {
            inputType = InputType.TYPE_CLASS_NUMBER
            // Masked phone and digit fields also accept the punctuation and space characters that
            // masked text can contain.
            digitsKeyListener = DigitsKeyListener.getInstance("0123456789.+() -")
        }
        type is Field.Type.CurrencyAccount -> {
            inputType = InputType.TYPE_CLASS_NUMBER
            digitsKeyListener = DigitsKeyListener.getInstance("0123456789")
        }
        type == Field.Type.Email -> {
            // Email changes only the input type and keeps the default text key listener.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
    }

    this.inputType = inputType
    keyListener = digitsKeyListener
    // The key listener sets the input type from its own, so the chosen type is put back without
    // replacing the listener.
    setRawInputType(inputType)
    // This replaces any filters the view already had rather than adding to them.
    this.filters = filters.toTypedArray()
}
