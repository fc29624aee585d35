/*
 * Decides which update restriction applies to the current user. It loads update info, then takes
 * the unauthorized or the authorized restriction depending on whether the user is an authorized
 * client. A NOTIFY result is downgraded to NONE once the minimum OS version has been saved. The
 * first NOTIFY for a version saves that version, so later calls for the same version return NONE.
 */
package ru.zensabex.lk.domain.interactor.promo

import org.koin.java.KoinJavaComponent

import ru.zensabex.lk.data.repository.UpdateAppRepositoryImpl
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.model.AppVersion
import ru.zensabex.lk.domain.model.RestrictionType
import ru.zensabex.lk.domain.repository.UpdateAppRepository

/**
 * Интерактор получения актуального статуса обновления приложения.
 * Использование:
 * - проверка статуса обновления приложения;
 * - обновление флага после показа уведомления;
 */
class GetUpdateAppPromoInteractor(
    private val updateAppRepository: UpdateAppRepository = UpdateAppRepositoryImpl(),
    private val userContext: UserContext = KoinJavaComponent.get(UserContext::class.java)
) {

    suspend operator fun invoke(): RestrictionType {
        val updateAppInfo = updateAppRepository.getAppUpdateInfo()

        // Both branches pass the same minOsVersion; only the restriction that is checked differs.
        return if (!userContext.isAuthorizedClient) {
            updateAppInfo
                .unauthorized
                .getValidRestrictionType(updateAppInfo.minOsVersion)
        }
        else {
            updateAppInfo
                .authorized
                .getValidRestrictionType(updateAppInfo.minOsVersion)
        }
    }

    /**
     * Проверка, что текущую версию можно показать
     * @param minSdkVersion - версия прошивки Android, начиная с которой рекомендуем обновить приложение
     */
    private suspend fun RestrictionType.getValidRestrictionType(
        minSdkVersion: AppVersion
    ): RestrictionType {
        // Only NOTIFY can change here; every other type is returned unchanged.
        return when(this) {
            RestrictionType.NOTIFY -> {
                // Example: with version V not yet saved, the first call saves V and returns
                // NOTIFY; the next call finds V saved and returns NONE.
                when (updateAppRepository.isVersionSaved(minSdkVersion)) {
                    true -> RestrictionType.NONE
                    else -> {
                        // The version is saved before NOTIFY is returned, so NOTIFY is reported at
                        // most once per saved version.
                        updateAppRepository.saveVersion(minSdkVersion)
                        this
                    }
                }
            }
            else -> this
        }
    }
}
