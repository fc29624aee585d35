/*
 * Completes a SaleForeignDu action after OTP: the contract id, foreign requisites, currency and
 * signature go to the sale repository, and a sell result of true comes back once that call
 * returns.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.sell_product.domain.repository.SaleRepository

class SaleForeignDuInteractor(
    private val saleRepository: SaleRepository,
) {

    suspend operator fun invoke(action: SecureAction.SaleForeignDu, signature: String): OtpResult.ProductSellResult {
        saleRepository.saleForeignContract(action.contractId, action.foreignRequisites, action.currency, signature)
        return OtpResult.ProductSellResult(true)
    }
}
