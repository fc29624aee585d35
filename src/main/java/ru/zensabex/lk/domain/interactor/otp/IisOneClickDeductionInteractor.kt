/*
 * Submits an OTP-signed IIS one-click tax deduction request for a contract and the given years,
 * then wraps the returned destination in the result.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.core.domain.model.otp.OtpResult.IisOneClickDeductionResult
import ru.zensabex.core.domain.model.otp.SecureAction.IisOneClickDeduction
import ru.zensabex.lk.domain.repository.ClientContractsRepository

public class IisOneClickDeductionInteractor(
    private val contractsRepository: ClientContractsRepository
) {

    public suspend operator fun invoke(
        action: IisOneClickDeduction,
        signature: String
    ): IisOneClickDeductionResult {
        // Arguments are passed by position in the order signature, destination, contractId, years.
        // Errors are not caught here, so they reach the caller.
        val destination = contractsRepository.sendTaxRequest(
            signature,
            action.destination,
            action.contractId,
            action.years
        )
        return IisOneClickDeductionResult(destination)
    }

}
