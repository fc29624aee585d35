/*
 * Shows a biometric prompt from a fragment and routes its outcome to callbacks on the main thread.
 * Prompt callbacks arrive on one shared background executor, and safeInvoke reposts each of them
 * to the main-looper handler. The prompt itself is started through that same handler.
 */
package ru.zensabex.ui.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import java.util.concurrent.Executors
import ru.zensabex.ui.R

private val handler = Handler(Looper.getMainLooper())
/**
 * BiometricPrompt calls its callbacks on this thread, which is why every callback below goes
 * through safeInvoke.
 */
private val biometricExecutor = Executors.newSingleThreadExecutor()

fun Context.isBiometricAvailable(): Boolean {
    // Any result other than BIOMETRIC_SUCCESS, such as no enrolled biometrics or no hardware,
    // counts as unavailable.
    return BiometricManager.from(this).canAuthenticate() == BIOMETRIC_SUCCESS
}

fun Fragment.showFingerprintDialog(onSuccess: () -> Unit, onFailed: (() -> Unit)? = null) {
    val biometricPrompt = BiometricPrompt(
        this,
        biometricExecutor,
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onSuccess.safeInvoke()
            }

            // This fires for each rejected attempt while the prompt stays open, so onFailed can
            // run several times before a final result.
            override fun onAuthenticationFailed() {
                onFailed?.safeInvoke()
            }

            // Errors include the user pressing the negative (cancel) button.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                onFailed?.safeInvoke()
            }
        })

    val promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(getString(R.string.pin_auth_fingerprint_title))
        .setNegativeButtonText(getString(R.string.action_cancel))
        .build()

    // If authenticate throws, runCatching drops the exception, and neither callback runs.
    handler.postDelayed({
        runCatching { biometricPrompt.authenticate(promptInfo) }
    }, 0)
}

/**
 * The lambda runs later on the main thread, not inline in the caller.
 */
fun (() -> Unit).safeInvoke() {
    handler.post { invoke() }
}
