/*
 * Declares synchronous storage and checks for local sign-in data: a PIN, a nullable refresh token
 * and fingerprint state.
 */
package ru.zensabex.core.domain.repository

interface AuthCredentialRepository {

    fun checkPin(pin: String): Boolean

    fun clearRemoveSimpleAuthCredentials()

    /**
     * isFingerprintAvailable is derived from this value: it is true only for AVAILABLE, so
     * UNAVAILABLE and DOES_NOT_SUPPORT both give false.
     */
    fun getBiometricState(): BiometricState

    fun getRefreshToken(): String?

    fun isFingerprintAvailable(): Boolean =
        getBiometricState() == BiometricState.AVAILABLE

    fun isFingerprintConfirmed(): Boolean

    fun isPincodeAuthAvailable(): Boolean

    fun savePin(pin: String)

    fun savePinAuth(pin: String, token: String)

    fun setFingerprintConfirmed(value: Boolean)

    fun setRefreshToken(token: String?)
}
