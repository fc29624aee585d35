/*
 * Pin auth screen state, defaulting to no fingerprint button, empty pin, pin-type login.
 */
package ru.zensabex.lk.presentation.pincode.auth

data class PinAuthViewState(
    val showFingerprintButton: Boolean = false,
    val pinCode: String? = "",
    val isPinType: Boolean = true,
)
