/*
 * Reasons Login construction fails; length is checked before characters.
 */
package ru.zensabex.core.domain.value_object

enum class LoginError {
    INVALID_LENGTH,
    INVALID_CHARS
}
