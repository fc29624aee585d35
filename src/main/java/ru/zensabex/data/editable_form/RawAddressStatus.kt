/*
 * Three-state status: undefined, no variants, or a selected string value; isFieldValid holds only
 * for Selected with isFormValid true.
 */
package ru.zensabex.data.editable_form

sealed class RawAddressStatus {
    object Undefined : RawAddressStatus()
    object NoVariants : RawAddressStatus()
    class Selected(val value: String, val isFormValid: Boolean) : RawAddressStatus()

    fun isUndefined() = this is Undefined
    fun isNoVariants() = this is NoVariants
    fun isSelected() = this is Selected
    fun isFieldValid() = this is Selected && isFormValid
}
