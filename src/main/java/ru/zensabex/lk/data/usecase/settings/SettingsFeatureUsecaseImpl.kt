/*
 * Applies settings-screen toggles by routing each one to the store that owns it. Investor display
 * options go to SpecialConfigRepository, screenshots to UserContext, pushes to PushRepository, and
 * pin and fingerprint to AuthCredentialRepository. Reading the settings is delegated to
 * GetSettingsFeatureDataInteractor.
 */
package ru.zensabex.lk.data.usecase.settings

import ru.zensabex.core.domain.model.AppSettings
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.SettingsFeatureUsecase
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.GetSettingsFeatureDataInteractor
import ru.zensabex.lk.domain.repository.PushRepository

class SettingsFeatureUsecaseImpl(
    private val pushesRepository: PushRepository,
    private val storage: AuthCredentialRepository,
    private val userContext: UserContext,
    private val dataActualityRepository: DataActualityRepository,
    private val specialConfigRepository: SpecialConfigRepository,
    private val getSettingsFeatureDataInteractor: GetSettingsFeatureDataInteractor
) : SettingsFeatureUsecase {

    override suspend fun getAppSettings(): AppSettings = getSettingsFeatureDataInteractor()

    override suspend fun updateChart(isEnable: Boolean) {
        // Each investor-setting call passes only the option being changed, as a named argument.
        specialConfigRepository.changeInvestorSettings(showChart = isEnable)
        // The chart or closed-products change is saved first, and DataActualityRepository is told
        // afterwards. updateShowCfaOnMain does not notify it.
        dataActualityRepository.onOnlinePositionSwitched()
    }

    override suspend fun updateShowClosedProducts(showClosed: Boolean) {
        specialConfigRepository.changeInvestorSettings(showClosedProducts = showClosed)
        dataActualityRepository.onOnlinePositionSwitched()
    }

    override suspend fun updateShowCfaOnMain(showCfa: Boolean) {
        specialConfigRepository.changeInvestorSettings(showCfa = showCfa)
    }

    override suspend fun updateAllowScreenshots(isEnable: Boolean) {
        // The screenshot toggle is stored as UserContext's private-content flag and passed through
        // unchanged.
        userContext.setShowPrivateContent(isEnable)
    }

    override suspend fun updatePushes(isEnable: Boolean) {
        pushesRepository.updatePushSubscriptionStatus(isEnable)
    }

    override fun onABAccountsUpdated() {
        dataActualityRepository.onABAccountsUpdated()
    }

    override suspend fun disablePin() {
        // Turning the pin off clears the stored simple-auth credentials rather than setting a
        // flag.
        storage.clearRemoveSimpleAuthCredentials()
    }

    override suspend fun updateEnterByFingerprint(isEnable: Boolean) {
        storage.setFingerprintConfirmed(isEnable)
    }
}
