/*
 * Logs in either with a pincode or by fingerprint. Both paths first look for an auth restriction
 * tech alert and stop with ApiUnavailableException if one exists. The pincode path then checks the
 * pin against stored credentials and counts failures in a persisted counter. Finally, process
 * wraps the stored refresh token as pincode credentials and returns LoginInteractor's result.
 */
package ru.zensabex.lk.domain.interactor

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.Credentials
import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.domain.model.TechAlert
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.domain.exeption.ApiUnavailableException
import ru.zensabex.lk.domain.exeption.InvalidPinException
import ru.zensabex.lk.domain.exeption.PincodeAuthLimitExceedException
import ru.zensabex.lk.domain.repository.AlertRepository

class PincodeLoginInteractor(
    private val loginInteractor: LoginInteractor = LoginInteractor(),
    private val authStorage: AuthCredentialRepository =
        KoinJavaComponent.get(AuthCredentialRepository::class.java),
    private val preferenceStore: PreferencesHelper = PreferencesHelper.scopeUser(AppMain.context),
    private val alertRepository: AlertRepository =
        KoinJavaComponent.get(AlertRepository::class.java)
) {

    // failed pincode attempts, read from the preference store and written back on each change
    private var attempt: Int =
        preferenceStore.getInt("att", 0)
        set(value) {
            // Every assignment, resets included, is written under "att", so a new instance reads
            // the count back from the preference store.
            field = value
            preferenceStore.setInt("att", value)
        }

    suspend operator fun invoke(pincode: String, checkAuthCount: Boolean): Pair<Boolean, RefreshToken> {
        // checkAlerts
        checkApiAvailability()
        // validate pincode
        checkPincode(pincode, checkAuthCount)

        // try to get token
        return process()
    }

    suspend fun invokeByFinger(): Pair<Boolean, RefreshToken> {
        checkApiAvailability()
        return process()
    }

    private suspend fun process(): Pair<Boolean, RefreshToken> {
        // The !! throws NullPointerException when no refresh token is stored.
        val refreshToken = authStorage.getRefreshToken()!!
        val credentials = Credentials.Pincode(RefreshToken(refreshToken))
        val result = loginInteractor(credentials)
        // The counter is reset only when loginInteractor returns; if it throws, the count stays as
        // it was.
        attempt = 0
        return result
    }

    private fun checkPincode(pincode: String, checkAuthCount: Boolean) {
        if (!authStorage.checkPin(pincode)) {
            // When checkAuthCount is false, a wrong pin still throws but leaves the counter
            // unchanged.
            if (checkAuthCount) {
                attempt += 1
            }

            // For example, a stored count of 4 plus one counted failure gives 5. The counter then
            // goes back to 0, the simple auth credentials are cleared, and the limit exception is
            // thrown.
            if (attempt == 5) {
                attempt = 0
                authStorage.clearRemoveSimpleAuthCredentials()
                throw PincodeAuthLimitExceedException()
            } else {
                throw InvalidPinException()
            }
        }
    }

    private suspend fun checkApiAvailability() {
        val alert = alertRepository.getTechAlert(TechAlert.Restriction.AUTH)
        // Any non-null alert aborts login before the pin is checked.
        alert?.let {
            throw ApiUnavailableException(alert)
        }
    }

}
