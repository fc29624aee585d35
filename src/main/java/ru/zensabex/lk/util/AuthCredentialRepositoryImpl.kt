/*
 * Keeps sign-in credentials in SharedPreferences built by EncryptedSharedPrefs: a refresh token, a
 * hashed PIN and a fingerprint-confirmed flag, each bound to its own key through a property
 * delegate. The public methods read and write these fields. A PIN check hashes the input through
 * HashUtil and compares it with the stored hash. Biometric support is asked of BiometricManager on
 * each call and is not stored.
 */
package ru.zensabex.lk.util

import android.content.Context
import android.content.SharedPreferences

import androidx.biometric.BiometricManager

import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.BiometricState
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.data.pref.bool
import ru.zensabex.data.pref.string
import ru.zensabex.lk.security.EncryptedSharedPrefs
import ru.zensabex.lk.security.HashUtil

@Suppress("unused")
class AuthCredentialRepositoryImpl(
        private val appContext: Context,
        private val hashUtils: HashUtil
) : AuthCredentialRepository {

    /**
     * This must be initialized before the delegated properties below, because each of them binds
     * to this instance when it is created.
     */
    private val prefStorage: SharedPreferences = createSharedPref()
    private var fingerprintConfirmedStored: Boolean by prefStorage.bool("auth_finger_print_state")
    private var encryptedPin: String? by prefStorage.string("auth_pin_encrypted")
    private var refreshTokenStorage: String? by prefStorage.string("auth_refresh_token")

    private fun createSharedPref() =
            EncryptedSharedPrefs(appContext).createEncryptedSharedPrefDestructively()

    /**
     * A null or blank stored string reads as no token, and assigning null writes null under the
     * key.
     */
    private var storedRefreshToken: RefreshToken?
        get() = refreshTokenStorage?.takeNotBlank()?.let { RefreshToken(it) }
        set(value) {
            refreshTokenStorage = value?.value
        }

    override fun getRefreshToken(): String? = storedRefreshToken?.value

    override fun setRefreshToken(token: String?) {
        storedRefreshToken = token?.let { RefreshToken(it) }
    }

    override fun isFingerprintConfirmed(): Boolean = fingerprintConfirmedStored

    override fun setFingerprintConfirmed(value: Boolean) {
        fingerprintConfirmedStored = value
    }

    override fun getBiometricState(): BiometricState {
        val biometricManager = BiometricManager.from(appContext)
        // Any other result, such as no enrolled biometrics, maps to UNAVAILABLE.
        return when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS -> BiometricState.AVAILABLE
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> BiometricState.DOES_NOT_SUPPORT
            else -> BiometricState.UNAVAILABLE
        }
    }

    /**
     * Needs both a non-blank PIN hash and a token. A stored empty token reads as null, so PIN
     * sign-in is then unavailable.
     */
    override fun isPincodeAuthAvailable(): Boolean =
            !encryptedPin.isNullOrBlank() && storedRefreshToken != null

    /**
     * Resets all three values: the PIN hash and the token become null, and the fingerprint flag
     * becomes false.
     */
    override fun clearRemoveSimpleAuthCredentials() {
        encryptedPin = null
        storedRefreshToken = null
        fingerprintConfirmedStored = false
    }

    override fun savePinAuth(pin: String, token: String) {
        storedRefreshToken = RefreshToken(token)
        savePin(pin)

    }

    override fun savePin(pin: String) {
        saveCryptedPin(pin)
    }

    override fun checkPin(pin: String) = checkEncryptedPin(pin)


    private fun saveCryptedPin(pin: String) {
        encryptedPin = hashMessage(pin)
    }

    /**
     * Only the hash is stored, so the entered PIN is hashed the same way and compared with it, and
     * any difference returns false.
     */
    private fun checkEncryptedPin(pin: String): Boolean {
        return hashMessage(pin) == encryptedPin
    }

    private fun hashMessage(message: String) =
            hashUtils.generateHashedMessage(message)

}
