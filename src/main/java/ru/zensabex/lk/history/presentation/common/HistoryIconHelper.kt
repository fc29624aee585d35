/*
 * Maps portfolio history operations to drawable resources, and fund request statuses to text
 * colors. Each public icon method dispatches on the operation subtype to a private overload. That
 * overload walks a when chain over filterOperationType and extra flags such as isGift, isAssetType
 * or exchange. getPngIcon returns the small icons and getResIcon the _big variants, with the same
 * branch order in both, so a type added to one chain needs a matching branch in the other for both
 * sizes. Unmatched types fall back to history_detail_empty. The class holds no state, so the list
 * cell creates a fresh instance per call.
 */
package ru.zensabex.lk.history.presentation.common

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

import ru.zensabex.core.domain.model.main.FundRequestStatus
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType.*
import ru.zensabex.ui.compose.utils.cc

class HistoryIconHelper {

    fun getPngIcon(model: PortfolioHistory): Int {
        // This when has no else branch, so it compiles only while these two subtypes cover every
        // PortfolioHistory.
        return when (model) {
            is PortfolioHistory.ContractOperation -> getPngIcon(model)
            is PortfolioHistory.FundOperation -> getPngIcon(model)
        }
    }

    @DrawableRes
    private fun getPngIcon(model: PortfolioHistory.ContractOperation): Int {
        return when {
            // Branch order matters because the first match wins. The gift check must precede the
            // plain AM_INPUT branch, or gift inputs would get the ordinary input icon.
            model.filterOperationType == AM_INPUT && model.isGift -> R.drawable.ic_history_is_gift
            model.filterOperationType == AM_INPUT -> R.drawable.ic_history_input
            // AM_OPERATION on an asset type shares the input icon. Any other AM_OPERATION falls
            // through to the output icon two branches below.
            model.filterOperationType == AM_OPERATION && model.isAssetType -> R.drawable.ic_history_input
            model.filterOperationType == AM_OUTPUT -> R.drawable.ic_history_output
            model.filterOperationType == AM_OPERATION -> R.drawable.ic_history_output
            model.filterOperationType == AM_COUPONPAY -> R.drawable.ic_history_coupon
            model.filterOperationType == AM_AMORTIZATION -> R.drawable.ic_history_coupon
            model.filterOperationType == AM_DIVIDENDPAY -> R.drawable.ic_history_dividend
            model.filterOperationType == AM_TAX -> R.drawable.ic_history_tax
            model.filterOperationType == AM_TAX_PAID -> R.drawable.ic_history_tax
            model.filterOperationType == AM_CONVERSION -> R.drawable.ic_history_conversion
            model.filterOperationType == AM_WITHDRAW -> R.drawable.ic_history_withdraw
            model.filterOperationType == AM_CASHFLOW -> R.drawable.ic_history_money_movement
            else -> R.drawable.history_detail_empty
        }
    }

    @DrawableRes
    private fun getPngIcon(model: PortfolioHistory.FundOperation): Int {
        return when {
            // Both values of exchange are handled for MF_PURCHASE and MF_REPAYMENT, so those types
            // never reach the else fallback.
            model.filterOperationType == MF_PURCHASE && !model.exchange -> R.drawable.ic_history_mf_purchase
            model.filterOperationType == MF_PURCHASE && model.exchange -> R.drawable.ic_history_mf_purchase_exchange
            // A plain EXCHANGE type reuses the purchase-exchange icon, the same one MF_PURCHASE
            // gets when exchange is true.
            model.filterOperationType == EXCHANGE -> R.drawable.ic_history_mf_purchase_exchange
            model.filterOperationType == REPAYMENT -> R.drawable.ic_history_repayment_request
            model.filterOperationType == MF_REPAYMENT && !model.exchange -> R.drawable.ic_history_mf_repayment
            model.filterOperationType == MF_REPAYMENT && model.exchange -> R.drawable.ic_history_mf_repayment_exchange
            model.filterOperationType == MF_ZPIF_REVENUE -> R.drawable.ic_history_revenue
            model.filterOperationType == CHANGE_DATA -> R.drawable.ic_history_change_data
            model.filterOperationType == ACCOUNT_OPENING -> R.drawable.ic_history_account_request
            model.filterOperationType == PURCHASE -> R.drawable.ic_history_purchase_request
            else -> R.drawable.history_detail_empty
        }
    }

    /**
     * Same dispatch as getPngIcon, but it resolves to the _big drawables, and history_detail_empty
     * is shared by both sizes as the fallback.
     */
    fun getResIcon(model: PortfolioHistory): Int {
        return when (model) {
            is PortfolioHistory.ContractOperation -> getResIcon(model)
            is PortfolioHistory.FundOperation -> getResIcon(model)
        }
    }

    @DrawableRes
    private fun getResIcon(model: PortfolioHistory.FundOperation): Int {
        return when {
            // Mirrors the small fund chain in the same order. Each branch returns the _big
            // counterpart of the icon getPngIcon picks for the same operation.
            model.filterOperationType == MF_PURCHASE && !model.exchange -> R.drawable.ic_history_mf_purchase_big
            model.filterOperationType == MF_PURCHASE && model.exchange -> R.drawable.ic_history_mf_purchase_exchange_big
            model.filterOperationType == EXCHANGE -> R.drawable.ic_history_mf_purchase_exchange_big
            model.filterOperationType == REPAYMENT -> R.drawable.ic_history_repayment_request_big
            model.filterOperationType == MF_REPAYMENT && !model.exchange -> R.drawable.ic_history_mf_repayment_big
            model.filterOperationType == MF_REPAYMENT && model.exchange -> R.drawable.ic_history_mf_repayment_exchange_big
            model.filterOperationType == MF_ZPIF_REVENUE -> R.drawable.ic_history_revenue_big
            model.filterOperationType == CHANGE_DATA -> R.drawable.ic_history_change_data_big
            model.filterOperationType == ACCOUNT_OPENING -> R.drawable.ic_history_account_request_big
            model.filterOperationType == PURCHASE -> R.drawable.ic_history_purchase_request_big
            else -> R.drawable.history_detail_empty
        }
    }

    @DrawableRes
    private fun getResIcon(model: PortfolioHistory.ContractOperation): Int {
        return when {
            // Mirrors the small contract chain, so the gift check again has to come before the
            // plain AM_INPUT branch.
            model.filterOperationType == AM_INPUT && model.isGift -> R.drawable.ic_history_is_gift_big
            model.filterOperationType == AM_INPUT -> R.drawable.ic_history_input_big
            // As in the small chain, AM_OPERATION uses the input icon only when isAssetType is
            // true. Otherwise it reaches the output branch below.
            model.filterOperationType == AM_OPERATION && model.isAssetType -> R.drawable.ic_history_input_big
            model.filterOperationType == AM_OUTPUT -> R.drawable.ic_history_output_big
            model.filterOperationType == AM_OPERATION -> R.drawable.ic_history_output_big
            model.filterOperationType == AM_COUPONPAY -> R.drawable.ic_history_coupon_big
            model.filterOperationType == AM_AMORTIZATION -> R.drawable.ic_history_coupon_big
            model.filterOperationType == AM_DIVIDENDPAY -> R.drawable.ic_history_dividend_big
            model.filterOperationType == AM_TAX -> R.drawable.ic_history_tax_big
            model.filterOperationType == AM_TAX_PAID -> R.drawable.ic_history_tax_big
            model.filterOperationType == AM_CONVERSION -> R.drawable.ic_history_conversion_big
            model.filterOperationType == AM_WITHDRAW -> R.drawable.ic_history_withdraw_big
            model.filterOperationType == AM_CASHFLOW -> R.drawable.ic_history_money_movement_big
            else -> R.drawable.history_detail_empty
        }
    }

    /**
     * Marked read-only composable, so callers must be composable. It only reads theme colors
     * through cc and emits no UI.
     */
    @ReadOnlyComposable
    @Composable
    fun getFundRequestStatusColor(status: FundRequestStatus?): Color = when (status) {
        FundRequestStatus.PROCESSING -> cc.text.primary
        // REJECTED and REMOVED share the error color.
        FundRequestStatus.REJECTED -> cc.text.error
        FundRequestStatus.REMOVED -> cc.text.error
        FundRequestStatus.COMPLETED -> cc.text.success
        else -> cc.text.primary
    }
}
