/*
 * Builds localized text for the product selection in Compose. One helper turns the selected
 * contracts, funds and selectedIis into short summary lines. The other picks a title resource from
 * the product kinds that exist. Both read resources, so they must be called from a composable.
 */
package ru.zensabex.feature.reports.presentation.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.feature.reports.R

@Composable
internal fun getDescriptionOfSelectedProducts(
    selectedContracts: List<ru.zensabex.core.domain.model.product.SpecProductId>,
    selectedFunds: List<ru.zensabex.core.domain.model.product.SpecProductId>,
    selectedIis: List<ru.zensabex.core.domain.model.product.SpecProductId>,
    contractsCount: Int,
    fundsCount: Int
): List<String> {
    val resources = LocalContext.current.resources
    // Each kind yields at most one line and is dropped when its list is empty. If every contract
    // or fund is selected, the line is an "all" string; otherwise it is a plural with the count.
    // For example, 3 of 5 funds selected gives the Funds plural for 3. selectedIis never shows a
    // count.
    return listOfNotNull(
        if (selectedContracts.isEmpty()) null
        else if (selectedContracts.count() == contractsCount) stringResource(id = R.string.reports_list_strategies_all)
        else resources.getRuQuantityString(Plural.Strategies, selectedContracts.count(), selectedContracts.count()),
        if (selectedFunds.isEmpty()) null
        else if (selectedFunds.count() == fundsCount) stringResource(id = R.string.reports_list_funds_all)
        else resources.getRuQuantityString(Plural.Funds, selectedFunds.count(), selectedFunds.count()),
        if (selectedIis.isEmpty()) null
        else stringResource(id = R.string.reports_iises)
    )
}

@Composable
fun getPickProductsTitle(hasStrategies: Boolean, hasFunds: Boolean, hasIis: Boolean): String {
    // The checks run top to bottom, so hasIis with no strategies wins over the fund checks. With
    // all three true, none of the earlier checks match and the combined string is used.
    return stringResource(
        id = if (hasIis && !hasStrategies) R.string.reports_strategy
        else if (!hasStrategies) R.string.reports_strategies
        else if (hasIis && !hasFunds) R.string.reports_fund
        else if (!hasFunds) R.string.reports_funds
        else R.string.reports_strategies_and_funds
    )
}
