/*
 * Lists registration input methods; externalSourceOnly is true for the first three constants and
 * false by default for the rest.
 */
package ru.zensabex.data.editable_form

enum class RegInputMethod(
    val externalSourceOnly: Boolean = false
) {
    ESIA(externalSourceOnly = true),
    DIGITAL_PROFILE(externalSourceOnly = true),
    ALFA_ID(externalSourceOnly = true),
    SCAN,
    MANUAL,
    INSTANT_SCAN
}
