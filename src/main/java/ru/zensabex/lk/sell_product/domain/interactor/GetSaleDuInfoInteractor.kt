/*
 * Builds the sale summary for a managed contract. It reads the net asset value in rubles for the
 * last day of the user's period, reads the sale options, and picks a withdrawal hint text
 * according to the contract's block state and commissions. It then fills that text's fee and day
 * placeholders. Partial sale is offered only when the repository, the feature toggle, the option
 * amount and the contract all allow it.
 */
package ru.zensabex.lk.sell_product.domain.interactor

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.LL
import ru.zensabex.lk.sell_product.domain.repository.SaleRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetSaleDuInfoInteractor(
    private val specialConfigRepository: SpecialConfigRepository,
    private val dashboardRepository: DashboardRepository,
    private val saleRepository: SaleRepository,
    private val featureToggler: FeatureToggler,
) {

    suspend operator fun invoke(contractId: Long): SaleDuInfo {
        val maxDate = specialConfigRepository.getUserPeriod().max
        val info = dashboardRepository.getContractInfo(contractId)
        // The period starts and ends on the same max date, so fullBalance is the value for that
        // single day.
        val indicator = dashboardRepository.getContractIndicators(contractId, DatePeriod(maxDate, maxDate), Currency.RUB.code)
        val fullBalance = indicator.netAssetValue

        val partWithdrawalToggle = featureToggler.isEnabled(Feature.DU_PART_WITHDRAW)
        val saleOptions = saleRepository.getContractSaleOptions(info.id.value)
        val position = getPositionByTariffs(info)
        // A missing partOption passes null to orZero, which yields the zero amount that makes
        // partial sale unavailable.
        val maxValue = saleOptions.partOption?.maxAmount.orZero()
        // All four conditions must hold. For example, with the toggle off, partAvailable is false
        // even when the option amount is positive.
        val availa = saleOptions.partWithdrawalAvailable && partWithdrawalToggle && maxValue.isNotZero && info.isPartSaleAvailable
        val daysUntilOutput = info.strategy.daysUntilOutput

        return SaleDuInfo(
            shortProduct = info.shortProduct,
            tariffs = info.strategy.productTariffs,
            saleCondition = position,
            fullBalance = fullBalance,
            daysUntilOutput = daysUntilOutput,
            partAvailable = availa,
            partBalance = maxValue
        )
    }


    /**
     * Returns null when the strategy has no tariffs, so the sale condition is then absent rather
     * than an empty string.
     */
    private fun getPositionByTariffs(contract: ClientProductInfo.ContractInfo): String? {
        val tariffs = contract.strategy.productTariffs ?: return null

        // A blocked contract is checked first and gets the blocked text whatever its commissions
        // are. The remaining branches cover the null and non-null combinations of the two fees,
        // and else means both are set.
        val text = when {
            contract.isFullBlockedProduct -> {
                LL.du_withdraw_hint_blocked_text
            }

            tariffs.mfCommission == null && tariffs.sfCommission == null -> {
                LL.du_withdraw_hint_text
            }

            tariffs.mfCommission != null && tariffs.sfCommission == null -> {
                LL.du_withdraw_hint_mfee_text
            }

            tariffs.mfCommission == null && tariffs.sfCommission != null -> {
                LL.du_withdraw_hint_sfee_text
            }

            else -> {
                LL.du_withdraw_hint_mfee_sfee_text
            }
        }

        return replaceFee(text, tariffs, contract.strategy.daysUntilOutput)
    }

    /**
     * Each placeholder is replaced, ignoring case, only when its value is non-null. A placeholder
     * whose value is null stays in the text as written.
     */
    private fun replaceFee(text: String, tariffs: ProductTariffs.DuTariffs?, days: Int?): String {
        if (tariffs == null) return text

        val mf = tariffs.mfCommission
        val sf = tariffs.sfCommission

        var newText = text
        if (sf != null) {
            // Fees are formatted with a comma delimiter, no postfix and fractionCount 5.
            newText = newText.replace(
                "%successFee%",
                AlfaFormatter.percentTricky(sf.fee, delimiter = ',', postfix = "", fractionCount = 5),
                true
            )
        }

        if (mf != null) {
            newText = newText.replace(
                "%managementFee%",
                AlfaFormatter.percentTricky(mf.fee, delimiter = ',', postfix = "", fractionCount = 5),
                true
            )
        }

        // For example, days = 30 turns %days% into 30.
        if (days != null) {
            newText = newText.replace("%days%", days.toString(), true)
        }

        return newText
    }
}
