/*
 * Draws one IIS row of the portfolio and builds its subtitle text. IisElement takes the money
 * figures from the IIS indicator for the given currency and hands the contract id to the click
 * callback. The private getSubtitle overload unpacks the IIS fields into the public one, which
 * prefixes an optional contract number to a closed label.
 */
package ru.zensabex.lk.presentation.main.view.product

import ru.zensabex.core.domain.payment.Currency
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioIis
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductStatusV2
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.lk.R

@Composable
fun IisElement(
    iis: PortfolioIis,
    currency: Currency,
    divider: Boolean = true,
    isDuplicated: Boolean,
    onIisClicked: (ContractId) -> Unit,
) {
    val indicator = iis.getIndicatorBy(currency)
    MainProductElement(
        title = iis.displayName,
        subtitle = getSubtitle(iis = iis, withContractNumber = isDuplicated),
        moneyRight = indicator.netAssetValue,
        amount = indicator.gain,
        percents = indicator.yieldValue,
        null,
        iconRes = iis.additionalIcon.toRes(),
        coloredImage = iis.coloredImage,
        divider = divider,
        onClick = { onIisClicked(iis.contractId) },
    )
}

/**
 * Kotlin picks this overload by its parameter types, so it never clashes with the public
 * four-argument version.
 */
@Composable
private fun getSubtitle(iis: PortfolioIis, withContractNumber: Boolean): String =
    getSubtitle(
        withContractNumber,
        iis.terminationDate,
        iis.status,
        iis.contractNumber
    )

@Composable
fun getSubtitle(
    withContractNumber: Boolean,
    terminationDate: LocalDate?,
    status: PortfolioProductStatusV2,
    contractNumber: String
): String {
    // Example: a closed IIS with a termination date and withContractNumber true gives the contract
    // number, a space, then the dated closed label; an open one with withContractNumber true gives
    // just the number and a trailing space.
    return (if (status.isClosed && terminationDate != null) {
        stringResource(
            id = R.string.main_screen_closed_label_with,
            AlfaFormatter.formatDate(terminationDate)
        )
    } else if (status.isClosed) {
        stringResource(id = R.string.main_screen_closed_label)
    } else {
        ""
    }).let { status ->
        (if (withContractNumber) {
            "$contractNumber "
        } else {
            ""
        }) + status
    }
}
