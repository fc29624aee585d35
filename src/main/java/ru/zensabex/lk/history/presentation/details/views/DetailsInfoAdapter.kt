/*
 * Builds the label and value rows shown on the detail screen of one portfolio history entry.
 * getItems splits on the PortfolioHistory subtype, and a when on filterOperationType then picks
 * which fields become rows and in what order. Every row passes through addData, which resolves the
 * label text and drops any row whose value is null. A contract operation of type REPO is expanded
 * into a header plus a block of rows for each sub-operation. All the builders are @Composable
 * because they call stringResource, so they can only run during composition; filter types with no
 * branch give an empty list.
 */
package ru.zensabex.lk.history.presentation.details.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.main.FundRequestStatus
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType
import ru.zensabex.lk.history.presentation.common.HistoryIconHelper
import ru.zensabex.ui.compose.utils.CC

/**
 * Keeps no state between calls: each call builds a fresh mutable list and returns it, so one
 * instance can serve repeated recompositions.
 */
class DetailsInfoAdapter {
    private val formatter = AlfaFormatter
    /**
     * Used only by colorId, to turn a fund request status into the colour of the status row.
     */
    private val iconHelper = HistoryIconHelper()

    /**
     * The when has no else branch, so it compiles only while these two are the only subtypes; a
     * new PortfolioHistory subtype needs its own branch here and its own builder.
     */
    @Composable
    fun getItems(history: PortfolioHistory): List<Item> = when (history) {
        is PortfolioHistory.ContractOperation -> getContractHistory(history)
        is PortfolioHistory.FundOperation -> getFundHistory(history)
    }

    /**
     * Each addData call adds at most one row, so a branch gives anywhere from zero rows up to its
     * number of addData calls. The order of the calls is the on-screen order, and it differs
     * between types: PURCHASE puts the status after the request date, but ACCOUNT_OPENING,
     * EXCHANGE, REPAYMENT and CHANGE_DATA put it before.
     */
    @Composable
    private fun getFundHistory(operation: PortfolioHistory.FundOperation): List<Item> {
        val list = mutableListOf<Item>()

        when (operation.filterOperationType) {
            // Revenue entries show a single row, the operation date, under the request-date label.
            PortfolioProductFilterType.MF_ZPIF_REVENUE -> {
                addData(
                    list, R.string.history_details_request_date, operation.date.let { formatter.formatDate(it) }
                )
            }
            // Here operation.date is labelled as the application date and requestDate as the
            // request date, so both dates can appear at once.
            PortfolioProductFilterType.MF_PURCHASE -> {
                addData(
                    list, R.string.history_details_request_number, operation.requestNumber
                )
                addData(
                    list, R.string.history_details_request_date, operation.requestDate?.let { formatter.formatDate(it) }
                )
                addData(
                    list, R.string.history_details_application_date, operation.date.let { formatter.formatDate(it) }
                )
                // formatCount returns null for a null quantity, so the row disappears instead of
                // showing an empty count.
                addData(
                    list, R.string.detailed_fund_count, formatCount(operation.sharesQuantity)
                )
                addData(
                    list, R.string.lbl_pif_rice_2, operation.shareCost?.let { formatter.money(it) }
                )
                addData(
                    list, R.string.history_details_commission_updown, operation.updown?.let { formatter.money(it) }
                )
                // The text comes from requestStatusName and the colour from requestStatus. A null
                // name drops the row even when the status is set; a null status still reaches the
                // helper.
                addData(
                    list, R.string.history_details_status, operation.requestStatusName,
                    color = colorId(operation.requestStatus)
                )
                addData(
                    list, R.string.history_details_expected_view_date, operation.expectedDate?.let { formatter.formatDate(it) }
                )
            }
            // Unlike MF_PURCHASE, this branch has no status or expected date, and it shows
            // discount and tax where purchase shows the updown commission.
            PortfolioProductFilterType.MF_REPAYMENT -> {
                addData(
                    list, R.string.history_details_request_number, operation.requestNumber
                )
                addData(
                    list, R.string.history_details_request_date, operation.requestDate?.let { formatter.formatDate(it) }
                )
                addData(
                    list, R.string.history_details_operation_date, operation.date.let { formatter.formatDate(it) }
                )
                addData(list, R.string.detailed_fund_count, formatCount(operation.sharesQuantity))
                addData(list, R.string.lbl_pif_rice_2, operation.shareCost?.let { formatter.money(it) })
                addData(
                    list, R.string.history_details_commission_discount, operation.discount?.let { formatter.money(it) }
                )
                addData(list, R.string.history_details_tax, operation.tax?.let { formatter.money(it) })
            }
            // Only three rows; dates, quantity and prices are never shown for this type even when
            // present.
            PortfolioProductFilterType.PURCHASE -> {
                addData(
                    list, R.string.history_details_request_number, operation.requestNumber
                )
                addData(
                    list, R.string.history_details_request_date, operation.requestDate?.let { formatter.formatDate(it) }
                )
                addData(
                    list, R.string.history_details_status, operation.requestStatusName,
                    color = colorId(operation.requestStatus)
                )
            }
            PortfolioProductFilterType.ACCOUNT_OPENING -> {
                addData(
                    list, R.string.history_details_request_number, operation.requestNumber
                )
                addData(
                    list, R.string.history_details_status, operation.requestStatusName,
                    color = colorId(operation.requestStatus)
                )
                addData(
                    list, R.string.history_details_request_date, operation.requestDate?.let { formatter.formatDate(it) }
                )
            }
            // Uses its own quantity label, shows operation.date as the finish date, and shows the
            // source fund name as it is, without formatting.
            PortfolioProductFilterType.EXCHANGE -> {
                addData(
                    list, R.string.history_details_request_number, operation.requestNumber
                )
                addData(
                    list, R.string.history_details_status, operation.requestStatusName,
                    color = colorId(operation.requestStatus)
                )
                addData(
                    list, R.string.history_details_request_date, operation.requestDate?.let { formatter.formatDate(it) }
                )
                addData(
                    list, R.string.detailed_fund_exchange_count, formatCount(operation.sharesQuantity)
                )
                addData(
                    list, R.string.history_details_finish_date, operation.date.let { formatter.formatDate(it) }
                )
                addData(
                    list, R.string.history_details_exchange_fund, operation.sourceFundMobileName
                )
            }
            // Same rows as ACCOUNT_OPENING plus a quantity under the sell-count label.
            PortfolioProductFilterType.REPAYMENT -> {
                addData(
                    list, R.string.history_details_request_number, operation.requestNumber
                )
                addData(
                    list, R.string.history_details_status, operation.requestStatusName,
                    color = colorId(operation.requestStatus)
                )
                addData(
                    list, R.string.history_details_request_date, operation.requestDate?.let { formatter.formatDate(it) }
                )
                addData(
                    list, R.string.detailed_fund_sell_count, formatCount(operation.sharesQuantity)
                )
            }
            // operation.date is shown as the finish date after the request date; both go through
            // formatDate.
            PortfolioProductFilterType.CHANGE_DATA -> {
                addData(
                    list, R.string.history_details_request_number, operation.requestNumber
                )
                addData(
                    list, R.string.history_details_status, operation.requestStatusName,
                    color = colorId(operation.requestStatus)
                )
                addData(
                    list, R.string.history_details_request_date, operation.requestDate?.let { formatter.formatDate(it) }
                )
                addData(
                    list, R.string.history_details_finish_date, operation.date.let { formatter.formatDate(it) }
                )
            }
            else -> { }
        }

        // May be empty, either for an unhandled filter type or when every field of the chosen
        // branch is null.
        return list
    }

    /**
     * Mirrors getFundHistory for contract operations, except that AM_OPERATION hands off to
     * renderRepo or renderNotRepo, whose rows are appended in one go.
     */
    @Composable
    private fun getContractHistory(operation: PortfolioHistory.ContractOperation): List<Item> {
        val list = mutableListOf<Item>()

        when (operation.filterOperationType) {
            // The rate is formatted with an empty postfix and then " %" is appended, so the value
            // ends in a space and a percent sign. A null rate drops the row.
            PortfolioProductFilterType.AM_COUPONPAY -> {
                addData(
                    list, R.string.history_details_contract_number, operation.contractNumber
                )
                addData(
                    list, R.string.history_details_operation_date, operation.date.let { formatter.formatDate(it) }
                )
                addData(list, R.string.history_details_tool, operation.assetName)
                addData(list, R.string.history_details_isin, operation.assetIsin)
                addData(
                    list, R.string.history_details_coupon_rate, operation.couponRate?.let { formatter.percentTricky(it, postfix = "") + " %" }
                )
                addData(
                    list, R.string.history_details_coupon_amount, operation.couponAmount?.let { formatter.money(it) }
                )
            }
            PortfolioProductFilterType.AM_AMORTIZATION -> {
                addData(
                    list, R.string.history_details_contract_number, operation.contractNumber
                )
                addData(
                    list, R.string.history_details_operation_date, operation.date.let { formatter.formatDate(it) }
                )
                addData(list, R.string.history_details_tool, operation.assetName)
                addData(list, R.string.history_details_isin, operation.assetIsin)
            }
            PortfolioProductFilterType.AM_DIVIDENDPAY -> {
                addData(
                    list, R.string.history_details_contract_number, operation.contractNumber
                )
                addData(
                    list, R.string.history_details_operation_date, operation.date.let { formatter.formatDate(it) }
                )
                addData(list, R.string.history_details_tool, operation.assetName)
                addData(list, R.string.history_details_isin, operation.assetIsin)
            }
            // Both tax types share one layout, and here the amount comes before the date, unlike
            // the other branches.
            PortfolioProductFilterType.AM_TAX,
            PortfolioProductFilterType.AM_TAX_PAID -> {
                addData(
                    list, R.string.history_details_contract_number, operation.contractNumber
                )

                addData(list, R.string.history_details_tax_amount, operation.value?.let { formatter.money(it) })
                addData(list, R.string.history_details_operation_date, operation.date.let { formatter.formatDate(it) })
            }
            // value is shown under the buy label as money, and rate goes through formatNumber
            // without a fraction count.
            PortfolioProductFilterType.AM_CONVERSION -> {
                addData(
                    list, R.string.history_details_contract_number, operation.contractNumber
                )
                addData(
                    list, R.string.history_details_operation_date, operation.date.let { formatter.formatDate(it) }
                )
                addData(list, R.string.history_details_buy, operation.value?.let { formatter.money(it) })
                addData(
                    list, R.string.history_details_exchange_rate, operation.rate?.let { formatter.formatNumber(it) }
                )
            }
            // Uses statusName, not requestStatusName, and passes no colour, so the status keeps
            // the default primary text colour.
            PortfolioProductFilterType.AM_WITHDRAW -> {
                addData(
                    list, R.string.history_details_contract_number, operation.contractNumber
                )
                addData(
                    list, R.string.history_details_operation_date, operation.date.let { formatter.formatDate(it) }
                )
                addData(
                    list, R.string.history_details_status, operation.statusName
                )
            }
            // Deposits and withdrawals of this kind show only the contract number and the date.
            PortfolioProductFilterType.AM_INPUT,
            PortfolioProductFilterType.AM_OUTPUT -> {
                addData(
                    list, R.string.history_details_contract_number, operation.contractNumber
                )
                addData(
                    list, R.string.history_details_operation_date, operation.date.let { formatter.formatDate(it) }
                )
            }
            PortfolioProductFilterType.AM_CASHFLOW -> {
                addData(
                    list, R.string.history_details_contract_number, operation.contractNumber
                )
                addData(
                    list, R.string.history_details_operation_date, operation.date.let { formatter.formatDate(it) }
                )
                addData(list, R.string.history_details_tool, operation.assetName)
                addData(list, R.string.history_details_isin, operation.assetIsin)
            }
            PortfolioProductFilterType.AM_OPERATION -> {
                // An exact, case-sensitive match: only the string "REPO" selects the sub-operation
                // layout, and any other value falls through to the single-block layout.
                if (operation.type != "REPO") {
                    list.addAll(renderNotRepo(operation))
                } else {
                    list.addAll(renderRepo(operation))
                }
            }
            else -> { }
        }

        return list
    }

    /**
     * Builds a separate list that the caller appends with addAll, so these rows come after nothing
     * else in the branch.
     */
    @Composable
    private fun renderNotRepo(operation: PortfolioHistory.ContractOperation): Collection<Item> {
        val list = mutableListOf<Item>()

        addData(
            list, R.string.history_details_contract_number, operation.contractNumber
        )
        addData(
            list, R.string.history_details_operation_date, operation.date.let { formatter.formatDate(it) }
        )
        addData(list, R.string.history_details_tool, operation.assetName)
        addData(list, R.string.history_details_isin, operation.assetIsin)

        // A missing or zero quantity hides the row. Any other value is inserted as Double.toString,
        // so 10.0 shows as "10.0" rather than through the formatter.
        if ((operation.unitAmount ?: 0.0) != 0.0) {
            addData(
                list, R.string.history_details_quantity, stringResource(R.string.count_smth, "${operation.unitAmount}")
            )
        }

        // Price and the assetAci amount are both formatted as money and are dropped when null.
        addData(list, R.string.history_details_price, operation.unitCost?.let { formatter.money(it) })
        addData(list, R.string.history_details_nkd, operation.assetAci?.let { formatter.money(it) })

        return list
    }

    /**
     * Iterates operation.subOperations, and each block starts with an Item.Header carrying that
     * sub-operation's typeName and its zero-based position. With two sub-operations this gives
     * headers 0 and 1, each followed by its rows. An empty subOperations list gives an empty
     * result, so the screen shows no rows at all.
     */
    @Composable
    private fun renderRepo(operation: PortfolioHistory.ContractOperation): Collection<Item> {
        val list = mutableListOf<Item>()

        operation.subOperations.forEachIndexed { index, contractOperation ->
            list.add(Item.Header(contractOperation.typeName, index))

            // The number, date, asset, price and fee rows read from the sub-operation, not from
            // the parent operation.
            addData(
                list, R.string.history_details_contract_number, contractOperation.contractNumber
            )
            addData(
                list, R.string.history_details_operation_date, contractOperation.date.let { formatter.formatDate(it) }
            )
            addData(list, R.string.history_details_tool, contractOperation.assetName)
            addData(list, R.string.history_details_isin, contractOperation.assetIsin)

            if ((operation.unitAmount ?: 0.0) != 0.0) {
                addData(
                    list, R.string.history_details_quantity, stringResource(R.string.count_smth, "${operation.unitAmount}")
                )
            }

            addData(list, R.string.history_details_price, contractOperation.unitCost?.let { formatter.money(it) })
            addData(list, R.string.history_details_nkd, contractOperation.assetAci?.let { formatter.money(it) })
            // Same percent style as the coupon rate: formatted with an empty postfix, then " %"
            // appended.
            addData(
                list, R.string.history_details_repo_rate, contractOperation.repoRate?.let { formatter.percentTricky(it, postfix = "") + " %" }
            )
            addData(
                list, R.string.history_details_commission, contractOperation.stockExchangeFeeAmount?.let { formatter.money(it) }
            )
            // The fee date is optional and goes through formatDate only when present.
            addData(
                list, R.string.history_details_commission_date, contractOperation.stockExchangeFeeDate?.let { formatter.formatDate(it) }
            )
        }

        return list
    }

    // Adds a row only when there is a value to show
    @Composable
    private fun addData(list: MutableList<Item>, left: Int, right: String?, color: Color = CC.text.primary) {
        if (right != null) {
            list.add(
                Item.Text(
                    left = stringResource(left),
                    right = right,
                    color = color
                )
            )
        }
    }

    /**
     * Not composable, so it can be called anywhere. It passes null through and formats a non-null
     * count with fractionCount set to 5.
     */
    private fun formatCount(count: Double?) = count?.let { formatter.formatNumber(it, fractionCount = 5) }

    /**
     * Hands the nullable status straight to the helper; the returned Color is stored in the status
     * row's Item.Text.
     */
    @Composable
    private fun colorId(status: FundRequestStatus?) = iconHelper.getFundRequestStatusColor(status)

}
