/*
 * The three values getBiometricState reports; only AVAILABLE makes isFingerprintAvailable true.
 */
package ru.zensabex.core.domain.repository

enum class BiometricState {
    AVAILABLE,
    UNAVAILABLE,
    DOES_NOT_SUPPORT
}
