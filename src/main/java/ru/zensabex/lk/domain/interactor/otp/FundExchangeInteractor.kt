/*
 * Carries out a signed transfer of an amount from one fund and account to another. It forwards the
 * request to the exchange repository and then reports success.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.exchange.domain.repository.ExchangeRepository

class FundExchangeInteractor(
    private val exchangeRepository: ExchangeRepository
) {

    suspend operator fun invoke(
        action: SecureAction.FundExchange,
        signature: String
    ): OtpResult.FundExchangeResult {
        // The action's target fund and account are passed as the repository's dest parameters. The
        // attached files and destination are passed through unchanged.
        exchangeRepository.exchangeFund(
            amount = action.amount,
            signature = signature,
            sourceFundId = action.sourceFundId,
            sourceAccount = action.sourceAccount,
            destFundId = action.targetFundId,
            destAccount = action.targetAccount,
            files = action.files,
            destination = action.destination
        )
        // The repository's return value is not checked, so a result is produced only when the call
        // does not throw.
        return OtpResult.FundExchangeResult(success = true)
    }
}
