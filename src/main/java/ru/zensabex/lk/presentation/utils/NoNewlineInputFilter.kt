/*
 * Strips newline characters from text entering an EditText. If the inserted range has a newline,
 * it returns a copy without any newline; otherwise it returns null, which leaves the insertion
 * unchanged.
 */
package ru.zensabex.lk.presentation.utils

import android.text.InputFilter
import android.text.Spanned

internal object NoNewlineInputFilter : InputFilter {

    private const val newLine = '\n'

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        val sourceText: CharSequence = source.subSequence(start, end)
        // For example, pasting "a\nb" inserts "ab".
        return if (sourceText.contains(newLine)) {
            buildString {
                sourceText.forEach { c ->
                    if (c != newLine) {
                        append(c)
                    }
                }
            }
        } else {
            null
        }
    }
}
