/*
 * Submits a code-confirmed change of the investor's personal data and then refreshes the client
 * token, returning a result object that carries no data.
 */
package ru.zensabex.lk.domain.interactor.otp

import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.auth.UpdateClientTokenInteractor
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.iad_data.domain.IadRepository

/**
 * Each dependency defaults to an instance resolved from the global Koin container, so the class
 * can be built without arguments once Koin has started.
 */
class ChangePersonDataInteractor(
    private val iadRepository: IadRepository = get(IadRepository::class.java),
    private val updateTokenInteractor: UpdateClientTokenInteractor = get(UpdateClientTokenInteractor::class.java)
) {
    suspend operator fun invoke(action: SecureAction.ChangePersonData, code: String): OtpResult.ChangePersonDataResult = with(action) {
        iadRepository.changePersonData(investor, code, passportFiles, requisites, productsIds)
        // This runs only if changePersonData returns normally, so a failed change never updates
        // the token.
        updateTokenInteractor()
        OtpResult.ChangePersonDataResult
    }
}
