/*
 * Builds the AppSettings shown on the settings screen. It reads the special config, push flags,
 * stored credentials, private-content permission and account extra login, and it checks the CFA
 * toggle. Fingerprint and CFA values are nullable. Null tells the screen the option is
 * unavailable, which is different from false.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.domain.model.AppSettings
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.lk.dfa.domain.interactor.GetDfaAvailableInteractor
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.repository.PushRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetSettingsFeatureDataInteractor(
        private val pushesRepository: PushRepository,
        private val storage: AuthCredentialRepository,
        private val userContext: UserContext,
        private val accountProvider: AccountProvider,
        private val specialConfigRepository: SpecialConfigRepository,
        private val getDfaAvailableInteractor: GetDfaAvailableInteractor,
        private val toggler: FeatureToggler
) {

    /**
     * isPincodeAuthAvailable is queried twice, once for hasPin and once for enterByPin, so both
     * follow the same storage state.
     */
    suspend operator fun invoke(): AppSettings {
        // Any account that is not an AuthAccountInfo, including none, leaves extraLogin null, so
        // additionalLogin becomes an empty string.
        val accountInfo = accountProvider.account as? AuthAccountInfo
        val extraLogin: Login? = accountInfo?.extraLogin
        val specialConfig = specialConfigRepository.getSpecialConfig()

        // When fingerprint login is unavailable the value is null. Otherwise it is true or false
        // depending on whether the fingerprint was confirmed, so storage is asked about
        // confirmation only when fingerprint login is available.
        val isFingerprintConfirmed = when  {
                !storage.isFingerprintAvailable() -> null
                else -> storage.isFingerprintConfirmed()
            }

        // hasPin is true or null, never false, while enterByPin carries the same check as a plain
        // boolean.
        return AppSettings(
                chart = specialConfig.showChart,
                showClosedProducts = specialConfig.showClosedProducts,
                cfaAvailable = cfaAvailable(),
                showPushes = pushesRepository.isLocalNotificationEnable(),
                systemPushEnabled = pushesRepository.isSystemNotificationEnable(),
                additionalLogin = extraLogin?.value ?: "",
                hasPin = true.takeIf { storage.isPincodeAuthAvailable() },
                enterByFingerprint = isFingerprintConfirmed,
                enterByPin = storage.isPincodeAuthAvailable(),
                allowScreenshots = userContext.canShowPrivateContent()
            )
    }

    // Null when the CFA feature toggle is off, otherwise the DFA availability.
    private suspend fun cfaAvailable() =
        toggler.isEnabled(Feature.CFA_MVP_MAIN_1)
            .takeIf { it }
            ?.run { getDfaAvailableInteractor() }
}
