/*
 * Completes SaleDu and SaleFund actions after OTP through the sale repository. The overload that
 * runs is chosen by the action's static type. Each returns a sell result of true once the
 * repository call returns.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.sell_product.domain.repository.SaleRepository

class SaleInteractor(
    private val saleRepository: SaleRepository,
) {

    suspend operator fun invoke(action: SecureAction.SaleDu, signature: String): OtpResult.ProductSellResult {
        saleRepository.saleContract(action.destination, action.source, signature)
        return OtpResult.ProductSellResult(true)
    }

    suspend operator fun invoke(action: SecureAction.SaleFund, signature: String): OtpResult.ProductSellResult {
        saleRepository.salePif(action.destination, action.saleConditions, action.saleAccountParams, signature)
        return OtpResult.ProductSellResult(true)
    }
}
