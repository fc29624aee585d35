/*
 * Carries out an exchange from a source contract to a target strategy once it is signed, then
 * reports the outcome.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.exchange.domain.repository.ExchangeRepository

class DuExchangeInteractor(
    private val exchangeRepository: ExchangeRepository
) {

    suspend operator fun invoke(
        action: SecureAction.DuExchange,
        signature: String
    ): OtpResult.DuExchangeResult {
        exchangeRepository.exchangeDu(
            sourceContractId = action.sourceContractId,
            destStrategyId = action.targetStrategyId,
            signature = signature
        )
        // Success is true whenever the repository call returns, and any exception it throws
        // reaches the caller.
        return OtpResult.DuExchangeResult(success = true)
    }
}
