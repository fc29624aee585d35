/*
 * Logs a user in and updates the app's local state. invoke first aborts if an auth restriction
 * alert exists, then gets account info, either as passed in or from the auth repository by login,
 * phone or refresh token. If the login or phone changed, stored simple auth credentials are
 * cleared. It then updates account info, saves the user context and runs the success handler with
 * the previous login. A push subscription refresh starts on the app scope without being awaited,
 * and the result pairs the EDF agreement flag with the refresh token.
 */
package ru.zensabex.lk.domain.interactor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.agreement.AgreementType
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.auth.Credentials
import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.auth.UpdateAccountInfoInteractor
import ru.zensabex.core.domain.model.TechAlert
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.exeption.ApiUnavailableException
import ru.zensabex.lk.domain.interactor.push.GetDeviceAddressInteractor
import ru.zensabex.lk.domain.repository.AlertRepository
import ru.zensabex.lk.domain.repository.PushRepository
import ru.zensabex.lk.appScope
import ru.zensabex.lk.util.AlfaTechLogger
import ru.zensabex.lk.util.AlfaTechLoggerImpl

class LoginInteractor(
    private val userContext: UserContext = get(UserContext::class.java),
    private val authRepository: AuthRepository = get(AuthRepository::class.java),
    private val agreementRepository: AgreementRepository = get(AgreementRepository::class.java),
    private val onLoginSuccessInteractor: OnLoginSuccessInteractor = OnLoginSuccessInteractor(),
    private val getDeviceAddressInteractor: GetDeviceAddressInteractor = get(GetDeviceAddressInteractor::class.java),
    private val pushRepository: PushRepository = get(PushRepository::class.java),
    private val alertRepository: AlertRepository = get(AlertRepository::class.java),
    private val logger: AlfaTechLogger = AlfaTechLoggerImpl,
    private val updateAccountInfoInteractor: UpdateAccountInfoInteractor = get(UpdateAccountInfoInteractor::class.java),
    private val authStorage: AuthCredentialRepository = get(AuthCredentialRepository::class.java),
    private val scope: CoroutineScope = appScope,
    private val transport: AnalyticsTransport = get(AnalyticsTransport::class.java)
) {
    /**
     * Any exception from the alert check or the repository login propagates before userContext or
     * stored credentials are touched.
     */
    suspend operator fun invoke(credentials: Credentials, account: AuthAccountInfo? = null): Pair<Boolean, RefreshToken> {
        checkApiAvailability()

        // Read before saveCredentials overwrites userContext.login, so onLoginSuccessInteractor
        // still receives the previous login.
        val oldLogin = userContext.login
        // A non-null account skips the network login; credentials are then used only for the
        // comparison and for saving.
        val accountInfo = account ?: login(credentials)
        // Compares against the values still stored from the last login. For example, stored login
        // "a" and ByLogin "b" gives true, while Pincode never clears.
        val isNeedRemoveSimpleCredentials = when (credentials) {
            is Credentials.ByLogin -> userContext.login != credentials.login
            is Credentials.ByPhone -> userContext.phone != credentials.phone
            is Credentials.Pincode -> false
        }

        if (isNeedRemoveSimpleCredentials) {
            authStorage.clearRemoveSimpleAuthCredentials()
        }

        updateAccountInfoInteractor(accountInfo)
        saveCredentials(credentials, accountInfo)
        onLoginSuccessInteractor(oldLogin, accountInfo)
        // Not awaited: invoke returns at once, and updateSubscription catches its own exceptions
        // so they never reach the caller.
        scope.launch(Dispatchers.IO) {
            updateSubscription()
        }


        val isEdfConfirmed = agreementRepository.isConfirmed(AgreementType.EDF)
        return isEdfConfirmed to accountInfo.refreshToken
    }

    /**
     * ByLogin drops any stored phone. ByPhone stores the login returned by the server alongside
     * the phone. Pincode leaves the context unchanged.
     */
    private fun saveCredentials(credentials: Credentials, accountInfo: AuthAccountInfo) {
        when (credentials) {
            is Credentials.ByLogin -> {
                userContext.login = credentials.login
                userContext.phone = null
            }

            is Credentials.ByPhone -> {
                userContext.login = accountInfo.login
                userContext.phone = credentials.phone
            }

            is Credentials.Pincode -> {
                /* no-op */
            }
        }
    }

    /**
     * A Pincode login exchanges the stored refresh token value with isPinAuth set instead of
     * sending a password.
     */
    private suspend fun login(credentials: Credentials): AuthAccountInfo {
        return when (credentials) {
            is Credentials.ByLogin -> authRepository.getAccountByLogin(credentials.login, credentials.password)
            is Credentials.ByPhone -> authRepository.getAccountByPhone(credentials.phone, credentials.password)
            is Credentials.Pincode -> authRepository.getAccountByRefreshToken(
                token = credentials.token.value,
                isPinAuth = true
            )
        }
    }

    private suspend fun updateSubscription() {
        try {
            log("updateSubscription try to get address")
            // Ends quietly when no device address is available, so neither the subscription nor
            // the analytics event is sent.
            val deviceToken = getDeviceAddressInteractor() ?: return
            log("updateSubscription got address")

            // Subscription is requested as enabled only when both system and local notifications
            // are on.
            val isPermissionEnable = pushRepository.isSystemNotificationEnable() && pushRepository.isLocalNotificationEnable()
            val subscription = pushRepository.getSubscription(
                address = deviceToken,
                subscriptionEnabled = isPermissionEnable
            )

            log("setShowPushes ${subscription.enabled}")

            // Sent only after getSubscription returns, so a failed subscription call skips the
            // event.
            sendPushEvents()

        } catch (e: Exception) {
            // Exceptions are only logged, falling back to localizedMessage when message is null.
            val message = e.message
            log("updateSubscription e:=${message ?: e.localizedMessage}")
        }
    }

    /**
     * Queries both flags again instead of reusing the ones from updateSubscription, and sends them
     * as "true" or "false" strings.
     */
    private fun sendPushEvents() {
        val systemEnable = pushRepository.isSystemNotificationEnable()
        val localEnable = pushRepository.isLocalNotificationEnable()

        transport.send(
            "af_push_info_on_login",
            buildMap {
                put(
                    "system",
                    systemEnable.toString()
                )
                put(
                    "local",
                    localEnable.toString()
                )
            }
        )
    }

    private suspend fun checkApiAvailability() {
        // Any non-null AUTH restriction alert stops the login before credentials are sent.
        alertRepository.getTechAlert(TechAlert.Restriction.AUTH)?.let {
            throw ApiUnavailableException(it)
        }
    }

    private fun log(msg: String) {
        logger.log("LoginInteractor", msg)
    }
}
