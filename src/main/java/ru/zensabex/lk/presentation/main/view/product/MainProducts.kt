/*
 * Renders the "my products" block of the main screen from a ClientPortfolioState. A null state
 * draws nothing, Loading draws a shimmer, and Show draws an optional dividend banner, then funds,
 * contracts and IIS sections, then blocked products. MainProducts pulls each slice out of the
 * state and hands it to a section composable. Each section computes header indicators in the
 * display currency, builds a subtitle from its quotation date, and lists its elements inside an
 * expandable MainProductsHeader. Callbacks pass straight through, except the hide-recommendation
 * callbacks, which first clear one remembered visibility flag shared by the sections.
 */
package ru.zensabex.lk.presentation.main.view.product

import ru.zensabex.core.domain.payment.Currency
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.portfolio.RecommendedProduct
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioContractsV2
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioFundsV2
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioIis
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioIisV2
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductIcon
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.main.view.MainDividendBanner
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.lk.referral.domain.model.ReferalGiftStatus
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.utils.Space

/**
 * Expansion flags come only from the state, so the expand callbacks just notify the caller, which
 * must supply a new state for a section to open or close. The only local state is the
 * recommendation visibility flag held in the Show branch.
 */
@Composable
fun MainProducts(
    state: ClientPortfolioState?,
    onFundsExpandClick: () -> Unit,
    onContractsExpandClick: () -> Unit,
    onIisExpandClick: () -> Unit,
    onBlockedClicked: () -> Unit,
    onProductClicked: (PortfolioProductV2) -> Unit,
    onDividendBannerClicked: () -> Unit,
    onIIsClicked: (ContractId) -> Unit,
    onReferralGiftClicked: () -> Unit,
    onRecommendationClicked: (ProductId) -> Unit,
    onHideRecommendation: () -> Unit,
    onIisHeaderClicked: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Column is inline, so this return exits MainProducts itself and leaves the column with no
        // children.
        if (state == null) {
            return
        }
        // The title is drawn for any non-null state that asks for it, including Loading, before
        // the branch on the state type.
        if (state.showTitle) {
            BodyTitle(
                text = stringResource(R.string.main_screen_my_products),
                textAlign = TextAlign.Start,
            )
        }
        // Only Loading and Show draw content; any other state subtype leaves just the optional
        // title.
        when (state) {
            is ClientPortfolioState.Loading -> {
                ProductsShimmer()
            }

            is ClientPortfolioState.Show -> {
                // One flag serves all sections. It is remembered inside this branch, so it resets
                // to true if the state leaves Show (for example to Loading) and later returns to
                // Show.
                var isVisibleRecommendations by remember { mutableStateOf(true) }
                val availablePayments = state.dashboard.availabilityPayments

                // The banner is drawn only when the dashboard reports payments available, and it
                // always sits above the funds section.
                if (availablePayments) {
                    MainDividendBanner(onDividendBannerClicked)
                }
                val filteredFunds = state.filteredFunds
                val displayCurrency = state.displayCurrency
                val fundRecommendations = state.recommendations.funds

                FundsHeader(
                    portfolioFundsV2 = filteredFunds,
                    displayCurrency = displayCurrency,
                    recommendations = fundRecommendations,
                    hideRecommendation = remember(onHideRecommendation) {
                        {
                            // The flag is cleared before the caller is told, so the cells in both
                            // the funds and contracts sections hide at once, without waiting for a
                            // new state. Keying remember on onHideRecommendation keeps the same
                            // lambda across recompositions until the caller passes a different
                            // callback.
                            isVisibleRecommendations = false
                            onHideRecommendation()
                        }
                    },
                    isVisibleRecommendation = isVisibleRecommendations,
                    isExpand = state.fundsExpand,
                    onHeaderClicked = onFundsExpandClick,
                    onProductClicked = onProductClicked,
                    onRecommendationClicked = onRecommendationClicked,
                )

                // The set of duplicated strategies is shared by the contracts and IIS sections, so
                // a strategy held in both shows contract numbers in both.
                val filteredContracts = state.filteredContracts
                val duplicatedStrategies = state.duplicatedStrategies
                val contractRecommendations = state.recommendations.strategies

                ContractsHeader(
                    portfolioContractsV2 = filteredContracts,
                    duplicatedStrategies = duplicatedStrategies,
                    displayCurrency = displayCurrency,
                    recommendations = contractRecommendations,
                    hideRecommendation = remember(onHideRecommendation) {
                        {
                            isVisibleRecommendations = false
                            onHideRecommendation()
                        }
                    },
                    isVisibleRecommendation = isVisibleRecommendations,
                    referralGiftStatus = state.referalGiftStatus,
                    isExpand = state.contractsExpand,
                    onHeaderClicked = onContractsExpandClick,
                    onProductClicked = onProductClicked,
                    onRecommendationClicked = onRecommendationClicked,
                    onReferralGiftClicked = onReferralGiftClicked,
                )

                val allIis = state.filteredIises
                val iisRecommendations = state.recommendations.iis
                // Closed IIS are passed on only when the state asks to show closed products;
                // otherwise this is null and becomes an empty list at the orEmpty call below.
                val closedIIs = if (state.showClosedProducts) state.dashboard.closedIIses else null

                // The IIS hide lambda ignores the ProductId it receives, so hiding any IIS
                // recommendation clears the shared flag. IisHeader takes no visibility flag, so
                // that flag only affects the funds and contracts cells.
                IisHeader(
                    portfolioIisV2 = allIis,
                    duplicatedStrategies = duplicatedStrategies,
                    displayCurrency = displayCurrency,
                    isExpand = state.iisExpand,
                    onIisExpandClick = onIisExpandClick,
                    onIIsClicked = onIIsClicked,
                    recommendations = iisRecommendations,
                    closedIisList = closedIIs.orEmpty(),
                    onIisHeaderClicked = onIisHeaderClicked,
                    hideIisRecommendations = remember(onHideRecommendation) {
                        { _: ProductId ->
                            isVisibleRecommendations = false
                            onHideRecommendation()
                        }
                    },
                    onRecommendationClicked = onRecommendationClicked,
                )

                // BlockedProducts receives the whole state and also the IIS click callback, which
                // it uses for closed IIS entries.
                BlockedProducts(
                    state = state,
                    onBlockedClicked = onBlockedClicked,
                    onBlockedProductClicked = onProductClicked,
                    onClosedIisClicked = onIIsClicked,
                )
            }

            else -> {
            }
        }
    }
}

/**
 * Unlike the funds and contracts sections, an empty IIS list still draws something: a
 * recommendation block in its place.
 */
@Composable
private fun ColumnScope.IisHeader(
    portfolioIisV2: PortfolioIisV2,
    duplicatedStrategies: Set<StrategyId>,
    displayCurrency: Currency,
    isExpand: Boolean,
    onIisExpandClick: () -> Unit,
    onIIsClicked: (ContractId) -> Unit,
    recommendations: RecommendedProduct?,
    closedIisList: List<PortfolioIis>,
    onIisHeaderClicked: () -> Unit,
    hideIisRecommendations: (ProductId) -> Unit,
    onRecommendationClicked: (ProductId) -> Unit,
) {
    if (portfolioIisV2.iis.isEmpty()) {
        // The recommendation may be null here and the closed list may be empty.
        // RecommendedIisBlock receives both as they are.
        RecommendedIisBlock(
            product = recommendations,
            closedIISes = closedIisList,
            currency = displayCurrency,
            onIisHeaderClicked = onIisHeaderClicked,
            onHideRecommendation = hideIisRecommendations,
            onRecommendationClicked = onRecommendationClicked,
            onClosedIisClicked = onIIsClicked,
        )
        // The early return skips the header and the trailing 16dp space, so this fallback block
        // has no gap after it.
        return
    }
    // Net asset value, gain and yield for the header are taken in the user's chosen display
    // currency.
    val indicators = portfolioIisV2.getIndicatorBy(displayCurrency)
    // With no quotation date the subtitle is an empty string; otherwise the formatted date is
    // filled into the R.string.na template.
    val subTitle = portfolioIisV2.quotationDate?.let {
        stringResource(
            id = R.string.na,
            AlfaFormatter.formatDate(it)
        )
    }.orEmpty()

    MainProductsHeader(
        title = stringResource(R.string.main_screen_iis),
        subtitle = subTitle,
        moneyRight = indicators.netAssetValue,
        amount = indicators.gain,
        percents = indicators.yieldValue,
        isExpanded = isExpand,
        onClick = onIisExpandClick,
        resRight = null,
    ) {
        Column {
            // Each IIS is marked duplicated when its strategy appears in the shared duplicated
            // set, which changes how that element is shown.
            portfolioIisV2.iis.forEach { iisElement ->
                IisElement(
                    iis = iisElement,
                    currency = displayCurrency,
                    isDuplicated =
                    iisElement.strategyId in duplicatedStrategies,
                    onIisClicked = onIIsClicked,
                )
            }
            // Here the recommendation sits inside the expandable content, so it is hidden while
            // the header is collapsed. In the funds and contracts sections, recommendations sit
            // outside the header.
            recommendations?.let { recommendation ->
                Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
                    RecommendedIis(
                        recommendedIis = recommendation,
                        onRecommendationClicked = onRecommendationClicked,
                    )
                }
            }
        }
    }
    // Keeps a fixed 16dp gap between this section and the next one.
    Space(16.dp)
}

@Composable
private fun ColumnScope.FundsHeader(
    portfolioFundsV2: PortfolioFundsV2,
    displayCurrency: Currency,
    recommendations: List<RecommendedProduct>,
    hideRecommendation: () -> Unit,
    isExpand: Boolean,
    onHeaderClicked: () -> Unit,
    onProductClicked: (PortfolioProductV2) -> Unit,
    onRecommendationClicked: (ProductId) -> Unit,
    isVisibleRecommendation: Boolean,
) {
    // With no funds, nothing is drawn, including fund recommendations, so those can never appear
    // on their own.
    if (portfolioFundsV2.funds.isEmpty()) {
        return
    }
    val indicators = portfolioFundsV2.getIndicatorBy(displayCurrency)
    val subTitle = portfolioFundsV2.quotationDate?.let {
        stringResource(
            id = R.string.na,
            AlfaFormatter.formatDate(it)
        )
    }.orEmpty()
    MainProductsHeader(
        title = stringResource(R.string.main_screen_funds),
        subtitle = subTitle,
        moneyRight = indicators.netAssetValue,
        amount = indicators.gain,
        percents = indicators.yieldValue,
        isExpanded = isExpand,
        onClick = onHeaderClicked,
        resRight = null,
    ) {
        Column {
            // Each element's click reports its own fund object; the argument FundsElement passes
            // back is ignored in favour of the captured fund.
            portfolioFundsV2.funds.forEach { fund ->
                FundsElement(
                    fund = fund,
                    onProductClick = { onProductClicked(fund) })
            }
        }
    }
    // These cells sit outside the header, so they stay visible when the section is collapsed.
    // Every cell gets the same shared flag, so hiding one hides them all.
    recommendations.forEach {
        RecommendedProductCell(
            recommendation = it,
            onRecommendationClicked = onRecommendationClicked,
            isVisible = isVisibleRecommendation,
            onHideClicked = hideRecommendation,
        )
    }
    Space(16.dp)
}

/**
 * Public so other screens can reuse the fund row; the divider is drawn unless the caller passes
 * false.
 */
@Composable
fun FundsElement(
    fund: PortfolioProductV2.PortfolioFundV2,
    divider: Boolean = true,
    onProductClick: (PortfolioProductV2) -> Unit,
) {
    MainProductElement(
        title = fund.displayName,
        subtitle = if (fund.status.isClosed)
            stringResource(id = R.string.main_screen_closed_label)
        else
            fund.type,
        moneyRight = fund.indicators.netAssetValue,
        amount = fund.indicators.gain,
        percents = fund.indicators.yieldValue,
        rightStatus = fund.additionalText,
        coloredImage = fund.coloredImage,
        iconRes = fund.additionalIcon.toRes(),
        onClick = { onProductClick(fund) },
        divider = divider
    )
}

/**
 * Unlike FundsElement, this passes the contract object to onProductClick. Its subtitle depends on
 * isDuplicated, which the private getSubtitle wrapper below turns into whether the contract number
 * is shown.
 */
@Composable
fun ContractsElement(
    contract: PortfolioProductV2.PortfolioContractV2,
    divider: Boolean = true,
    isDuplicated: Boolean,
    onProductClick: (PortfolioProductV2) -> Unit,
) {
    MainProductElement(
        title = contract.displayName,
        subtitle = contract.getSubtitle(isDuplicated),
        moneyRight = contract.indicators.netAssetValue,
        amount = contract.indicators.gain,
        percents = contract.indicators.yieldValue,
        rightStatus = contract.additionalText,
        coloredImage = contract.coloredImage,
        iconRes = contract.additionalIcon.toRes(),
        onClick = { onProductClick(contract) },
        divider = divider
    )
}

@Composable
private fun ColumnScope.ContractsHeader(
    portfolioContractsV2: PortfolioContractsV2,
    duplicatedStrategies: Set<StrategyId>,
    recommendations: List<RecommendedProduct>,
    displayCurrency: Currency,
    referralGiftStatus: ReferalGiftStatus?,
    isExpand: Boolean,
    onHeaderClicked: () -> Unit,
    onProductClicked: (PortfolioProductV2) -> Unit,
    onRecommendationClicked: (ProductId) -> Unit,
    onReferralGiftClicked: () -> Unit,
    hideRecommendation: () -> Unit,
    isVisibleRecommendation: Boolean,
) {
    // An empty contract list draws nothing: no header, no referral gift and no strategy
    // recommendations.
    if (portfolioContractsV2.contracts.isEmpty()) {
        return
    }
    val indicators = portfolioContractsV2.getIndicatorBy(displayCurrency)

    // Same subtitle rule as the other sections: empty without a quotation date, otherwise the
    // formatted date in the R.string.na template.
    val subTitle = portfolioContractsV2.quotationDate?.let {
        stringResource(
            id = R.string.na,
            AlfaFormatter.formatDate(it)
        )
    }.orEmpty()

    MainProductsHeader(
        title = stringResource(id = R.string.main_screen_contracts),
        subtitle = subTitle,
        moneyRight = indicators.netAssetValue,
        amount = indicators.gain,
        percents = indicators.yieldValue,
        isExpanded = isExpand,
        onClick = onHeaderClicked,
        resRight = null,
    ) {
        Column {
            // The referral gift row comes first in the expanded content and only when a status
            // exists. Because of the early return above, it needs at least one contract.
            referralGiftStatus?.let {
                ReferralGift(
                    referralGiftStatus = it,
                    onClick = onReferralGiftClicked
                )
            }
            // A contract whose strategy also appears elsewhere is marked duplicated, so its
            // subtitle includes the contract number to tell the entries apart.
            portfolioContractsV2.contracts.forEach { portfolioContract ->
                ContractsElement(
                    contract = portfolioContract,
                    isDuplicated = portfolioContract.strategyId in duplicatedStrategies,
                    onProductClick = onProductClicked
                )
            }
        }
    }
    // Strategy recommendations sit outside the header like the fund ones and share the same
    // visibility flag and hide callback.
    recommendations.forEach {
        RecommendedProductCell(
            recommendation = it,
            onRecommendationClicked = onRecommendationClicked,
            onHideClicked = hideRecommendation,
            isVisible = isVisibleRecommendation,
        )
    }
    Space(16.dp)
}

/**
 * This wraps the general getSubtitle and passes isDuplicated as its withContractNumber.
 */
@Composable
private fun PortfolioProductV2.PortfolioContractV2.getSubtitle(isDuplicated: Boolean) =
    getSubtitle(
        withContractNumber = isDuplicated,
        terminationDate = terminationDate,
        status = status,
        contractNumber = contractNumber,
    )

/**
 * Maps an optional product icon to a drawable id, or null when there is no icon. Because this when
 * is an expression over the enum, it must name every PortfolioProductIcon value.
 */
fun PortfolioProductIcon?.toRes(): Int? =
    when (this) {
        null -> null
        PortfolioProductIcon.BLOCKED -> R.drawable.ic_lock_16
        PortfolioProductIcon.PENDING -> R.drawable.ic_clock_16
    }
