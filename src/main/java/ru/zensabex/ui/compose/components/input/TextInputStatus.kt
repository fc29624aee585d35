/*
 * Maps an error flag to a status; create returns Error or Active, never ReadOnly.
 */
package ru.zensabex.ui.compose.components.input

enum class TextInputStatus {
    Active,
    Error,
    ReadOnly;

    companion object {
        fun create(
            error: Boolean
        ): TextInputStatus =
            when {
                error -> Error
                else -> Active
            }
    }
}
