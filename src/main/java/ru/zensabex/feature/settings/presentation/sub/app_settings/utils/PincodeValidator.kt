/*
 * Checks that a PIN has exactly four characters and rejects easily guessed patterns.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.utils

private const val PIN_LENGTH = 4

fun isPinFull(code: String): Boolean {
    return code.length == PIN_LENGTH
}

// Rejects ascending/descending runs and any digit occurring three or more times
fun isPinValid(code: String): Boolean {
    if (!isPinFull(code)) return false

    // Characters become their codes, so '1','2','3','4' stay consecutive and the run checks still
    // hold; for example, "4321" fails the descending test.
    code.substring(0, PIN_LENGTH).map { it.toInt() }.let { digits ->
        if (digits[0] == digits[1] + 1 && digits[1] == digits[2] + 1 && digits[2] == digits[3] + 1) return false
        if (digits[0] == digits[1] - 1 && digits[1] == digits[2] - 1 && digits[2] == digits[3] - 1) return false
        repeat(PIN_LENGTH) { i ->
            if (digits.filterIndexed { index, c -> i != index && c == digits[i] }.size >= 2) return false
        }
    }

    return true
}
