/*
 * Sets the buy button's type and enabled flag. By default it is a disabled Red button.
 */
package ru.zensabex.lk.presentation.payment

data class BuyActionButtonFieldState(
    val type: Type = Type.Red,
    val enabled: Boolean = false,
) {
    enum class Type {
        Red, GooglePay, Sbp
    }
}
