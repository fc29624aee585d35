/*
 * Assembles what a fund share sale needs for one account: fund details come from the dashboard
 * repository and the discount calculation from the sale repository, then the account is matched by
 * number and its withdrawable share count is priced at the current share value. The discount
 * figures for shares and pre-commission money are kept only when the agent deduction is exactly
 * zero; otherwise both become zero, while the commission and tax figures are passed through
 * unchanged.
 */
package ru.zensabex.lk.sell_product.domain.interactor

import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.sell_product.domain.repository.SellFundRepository

class GetFundSaleDataInteractor(
    private val dashboardRepository: DashboardRepository,
    private val sellFundRepository: SellFundRepository,
) {
    suspend operator fun invoke(
        fundId: Long,
        account: FundAccount
    ): Data {
        val accountNumber = account.number

        val response = dashboardRepository.getFundInfo(fundId)
        val discount = sellFundRepository.getDiscounts(accountNumber, null)

        // The account must be one of the fund's accounts; otherwise error throws
        // IllegalStateException and no Data is built.
        val fundAccount = response.accounts.find { it.number == accountNumber }
            ?: error("Не найден аккаунт с accountNumber $accountNumber")

        // A null withdrawable balance counts as zero shares, so both maxAmount and maxPies become
        // zero.
        val maxAmount = fundAccount.availableBalanceForWithDrawl ?: .0

        // Example: 10 withdrawable shares at a share price of 150.0 give maxAmount = Money(1500.0)
        // and maxPies = 10.0.
        val pricePer = response.fund.share.value.amount
        return Data(
            shortClientProduct = response.shortProduct,
            piePrice = pricePer,
            maxAmount = Money(maxAmount * pricePer),
            maxPies = fundAccount.availableBalanceForWithDrawl ?: .0,
            // паи учитываются только при нулевом вознаграждении агента
            beforeCommissionPies = discount.amount.takeIf { discount.agentDeduction.amount == 0.0 } ?: .0,
            beforeCommissionMoney = (if (discount.agentDeduction.amount != 0.0) null else discount.netAssetValue) ?: Money(
                0.0
            ),
            commissionMoney = discount.agentDeduction,
            ndfl = discount.ndfl,
            account = fundAccount
        )
    }
}
