/*
 * Builds the pending-operations banner for one client product, or null when there is nothing to
 * show. invoke dispatches on the kind of product id, loads fund or contract info from
 * DashboardRepository, and reduces its pending input, output and exchange counters to a single
 * CashFlowType. That type and the product's partial and full block flags then go through three
 * parallel lookups that pick the banner text, the bottom header and the bottom content from LL
 * strings. The three lookups share one branch order, so a change to one usually needs the same
 * change in the other two.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.LL
import ru.zensabex.lk.domain.model.client_operations.CashFlowInfo

class GetClientCashFlowInteractor(
    private val dashboardRepository: DashboardRepository,
) {
    /**
     * Returns null when the product has no pending operations or no banner text can be chosen.
     * Exceptions from the repository are not caught here and reach the caller.
     */
    suspend operator fun invoke(specProductId: SpecProductId): CashFlowInfo? =
        when (specProductId) {
            is SpecProductId.Fund -> invokeFund(specProductId = specProductId)
            is SpecProductId.Contract -> invokeContract(contractId = specProductId.contractId.value)
        }

    /**
     * Loads the fund once and reuses the same fundInfo for classification and for all three text
     * lookups, so they all see the same block flags.
     */
    private suspend fun invokeFund(specProductId: SpecProductId.Fund): CashFlowInfo? {
        val fundInfo = dashboardRepository
            .getFundInfo(fundId = specProductId.fundId.value)
        // Returning early when nothing is pending means no text lookup runs for an idle fund.
        val cashFlowType = processFundCashFlow(fundInfo = fundInfo) ?: return null

        // Only the banner can end the whole result as null. Header and content are non-null
        // strings that may be empty.
        return CashFlowInfo(
            bannerText = getCashFlowText(
                cashFlowType = cashFlowType,
                isPartBlockedProduct = fundInfo.isPartBlockedProduct,
                isProductFullBlocked = fundInfo.isFullBlockedProduct,
            ) ?: return null,
            bottomHeader = getTitle(
                cashFlowType = cashFlowType,
                isPartBlockedProduct = fundInfo.isPartBlockedProduct,
                isProductFullBlocked = fundInfo.isFullBlockedProduct,
            ),
            bottomContent = getContent(
                cashFlowType = cashFlowType,
                isPartBlockedProduct = fundInfo.isPartBlockedProduct,
                isProductFullBlocked = fundInfo.isFullBlockedProduct,
            ),
        )
    }

    /**
     * Mirrors invokeFund for a management contract, using the DU classification instead of the PIF
     * one.
     */
    private suspend fun invokeContract(contractId: Long): CashFlowInfo? {
        val contractInfo = dashboardRepository
            .getContractInfo(id = contractId)
        // A contract with neither pending inputs nor pending outputs yields null, and no banner is
        // built.
        val cashFlowType = processDuCashFlow(contractInfo = contractInfo) ?: return null

        return CashFlowInfo(
            bannerText = getCashFlowText(
                cashFlowType = cashFlowType,
                isPartBlockedProduct = contractInfo.isPartBlockedProduct,
                isProductFullBlocked = contractInfo.isFullBlockedProduct,
            ) ?: return null,
            bottomHeader = getTitle(
                cashFlowType = cashFlowType,
                isPartBlockedProduct = contractInfo.isPartBlockedProduct,
                isProductFullBlocked = contractInfo.isFullBlockedProduct,
            ),
            bottomContent = getContent(
                cashFlowType = cashFlowType,
                isPartBlockedProduct = contractInfo.isPartBlockedProduct,
                isProductFullBlocked = contractInfo.isFullBlockedProduct,
            ),
        )
    }

    /**
     * Turns the three pending counters into flags, each true only for a count above zero. For
     * example, inputs 2, outputs 0 and exchanges 1 give buy and exchange, so the result is
     * PIF_BUY_AND_EXCHANGE. All three at zero give null.
     */
    private fun processFundCashFlow(fundInfo: ClientProductInfo.FundInfo): CashFlowType? {
        val hasBuyOperation = fundInfo.inputsPendingSize > 0
        val hasSellOperation = fundInfo.outputsPendingSize > 0
        val hasExchangeOperation = fundInfo.exchangesPendingSize > 0

        // The order of the branches matters: the triple case first, then pairs, then singles. If
        // the singles came first, buy plus sell would stop at PIF_BUY and the combined types would
        // never be returned.
        return when {
            hasBuyOperation && hasSellOperation && hasExchangeOperation -> {
                CashFlowType.PIF_BUY_SELL_AND_EXCHANGE
            }
            hasBuyOperation && hasSellOperation -> CashFlowType.PIF_BUY_AND_SELL
            hasBuyOperation && hasExchangeOperation -> CashFlowType.PIF_BUY_AND_EXCHANGE
            hasSellOperation && hasExchangeOperation -> CashFlowType.PIF_SELL_AND_EXCHANGE

            hasBuyOperation -> CashFlowType.PIF_BUY
            hasSellOperation -> CashFlowType.PIF_SELL
            hasExchangeOperation -> CashFlowType.PIF_EXCHANGE

            else -> null
        }
    }

    /**
     * Contracts have no exchange, so only buy, sell and their pair are possible. Again the pair is
     * tested before the singles.
     */
    private fun processDuCashFlow(contractInfo: ClientProductInfo.ContractInfo): CashFlowType? {
        val hasBuyingOperation = contractInfo.inputsPendingSize > 0
        // Selling is read from outputsPendings.hasAny, while buying uses a count as in the fund
        // case.
        val hasSellingOperation = contractInfo.outputsPendings.hasAny

        return when {
            hasBuyingOperation && hasSellingOperation -> CashFlowType.DU_BUY_AND_SELL
            hasBuyingOperation -> CashFlowType.DU_BUY
            hasSellingOperation -> CashFlowType.DU_SELL

            else -> null
        }
    }

    /**
     * Picks the banner text in three tiers. First a fully blocked DU type, then any blocked
     * product with a PIF type, then the regular text for every type. Because the first tier needs
     * a full block, a partially blocked contract falls through to the regular DU text.
     */
    private fun getCashFlowText(
        cashFlowType: CashFlowType,
        isPartBlockedProduct: Boolean,
        isProductFullBlocked: Boolean,
    ): String? = when {
        // Example: a fully blocked contract with DU_SELL gets du_block_operation_sell_header. The
        // same contract with only a partial block gets du_operation_sell_header from the last
        // tier.
        isProductFullBlocked && cashFlowType == CashFlowType.DU_BUY_AND_SELL -> {
            LL.product_details_du_block_operation_buy_sell_header
        }
        isProductFullBlocked && cashFlowType == CashFlowType.DU_SELL -> {
            LL.product_details_du_block_operation_sell_header
        }
        isProductFullBlocked && cashFlowType == CashFlowType.DU_BUY -> {
            LL.product_details_du_block_operation_buy_header
        }
        // Only PIF operations have blocked texts; blocked DU operations use the regular ones
        (isPartBlockedProduct || isProductFullBlocked) && cashFlowType != CashFlowType.DU_BUY_AND_SELL
            && cashFlowType != CashFlowType.DU_SELL && cashFlowType != CashFlowType.DU_BUY -> when (cashFlowType) {
            // The guard above removes every DU type, so only the seven PIF types reach this when,
            // and its else only makes the when exhaustive. Example: a partially blocked fund with
            // PIF_SELL gets pif_block_operation_sell_header.
            CashFlowType.PIF_BUY -> LL.product_details_pif_block_operation_buy_header
            CashFlowType.PIF_EXCHANGE -> {
                LL.product_details_pif_block_operation_exchange_header
            }
            CashFlowType.PIF_SELL -> LL.product_details_pif_block_operation_sell_header
            CashFlowType.PIF_BUY_AND_SELL -> {
                LL.product_details_pif_block_operation_buy_sell_header
            }
            CashFlowType.PIF_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_block_operation_sell_exchange_header
            }
            CashFlowType.PIF_BUY_AND_EXCHANGE -> {
                LL.product_details_pif_block_operation_buy_exchange_header
            }
            CashFlowType.PIF_BUY_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_block_operation_buy_sell_exchange_header
            }
            else -> null
        }
        else -> when {
            // Reached when neither block flag is set, or when a DU product is only partially
            // blocked. Each type maps to its own regular header key.
            cashFlowType == CashFlowType.DU_BUY_AND_SELL -> {
                LL.product_details_du_operation_buy_sell_header
            }
            cashFlowType == CashFlowType.DU_SELL -> {
                LL.product_details_du_operation_sell_header
            }
            cashFlowType == CashFlowType.DU_BUY -> {
                LL.product_details_du_operation_buy_header
            }
            cashFlowType == CashFlowType.PIF_BUY -> {
                LL.product_details_pif_operation_buy_header
            }
            cashFlowType == CashFlowType.PIF_EXCHANGE -> {
                LL.product_details_pif_operation_exchange_header
            }
            cashFlowType == CashFlowType.PIF_SELL -> {
                LL.product_details_pif_operation_sell_header
            }
            cashFlowType == CashFlowType.PIF_BUY_AND_SELL -> {
                LL.product_details_pif_operation_buy_sell_header
            }
            cashFlowType == CashFlowType.PIF_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_operation_sell_exchange_header
            }
            cashFlowType == CashFlowType.PIF_BUY_AND_EXCHANGE -> {
                LL.product_details_pif_operation_buy_exchange_header
            }
            cashFlowType == CashFlowType.PIF_BUY_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_operation_buy_sell_exchange_header
            }
            else -> null
        }
    }

    /**
     * Uses the same three tiers as getCashFlowText but picks the bottom header, and falls back to
     * an empty string instead of null, so it never ends the result.
     */
    private fun getTitle(
        cashFlowType: CashFlowType,
        isPartBlockedProduct: Boolean,
        isProductFullBlocked: Boolean,
    ): String = when {
        // A fully blocked DU_BUY_AND_SELL maps to the same title key as the regular tier, while
        // fully blocked DU_SELL and DU_BUY map to their own block keys.
        isProductFullBlocked && cashFlowType == CashFlowType.DU_BUY_AND_SELL -> {
            LL.product_details_du_operation_buy_sell_title
        }
        isProductFullBlocked && cashFlowType == CashFlowType.DU_SELL -> {
            LL.product_details_du_block_operation_sell_title
        }
        isProductFullBlocked && cashFlowType == CashFlowType.DU_BUY -> {
            LL.product_details_du_block_operation_buy_title
        }
        (isPartBlockedProduct || isProductFullBlocked) && cashFlowType != CashFlowType.DU_BUY_AND_SELL
            && cashFlowType != CashFlowType.DU_SELL && cashFlowType != CashFlowType.DU_BUY -> when (cashFlowType) {
            // Reached only for PIF types on a partially or fully blocked product. Each maps to its
            // block title key.
            CashFlowType.PIF_BUY -> LL.product_details_pif_block_operation_buy_title
            CashFlowType.PIF_EXCHANGE -> {
                LL.product_details_pif_block_operation_exchange_title
            }
            CashFlowType.PIF_SELL -> LL.product_details_pif_block_operation_sell_title
            CashFlowType.PIF_BUY_AND_SELL -> {
                LL.product_details_pif_block_operation_buy_sell_title
            }
            CashFlowType.PIF_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_block_operation_sell_exchange_title
            }
            CashFlowType.PIF_BUY_AND_EXCHANGE -> {
                LL.product_details_pif_block_operation_buy_exchange_title
            }
            CashFlowType.PIF_BUY_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_block_operation_buy_sell_exchange_title
            }
            else -> ""
        }
        else -> when {
            // Unblocked products, and partially blocked contracts, get the regular title for their
            // type.
            cashFlowType == CashFlowType.DU_BUY_AND_SELL -> {
                LL.product_details_du_operation_buy_sell_title
            }
            cashFlowType == CashFlowType.DU_SELL -> {
                LL.product_details_du_operation_sell_title
            }
            cashFlowType == CashFlowType.DU_BUY -> {
                LL.product_details_du_operation_buy_title
            }
            cashFlowType == CashFlowType.PIF_BUY -> {
                LL.product_details_pif_operation_buy_title
            }
            cashFlowType == CashFlowType.PIF_EXCHANGE -> {
                LL.product_details_pif_operation_exchange_title
            }
            cashFlowType == CashFlowType.PIF_SELL -> {
                LL.product_details_pif_operation_sell_title
            }
            cashFlowType == CashFlowType.PIF_BUY_AND_SELL -> {
                LL.product_details_pif_operation_buy_sell_title
            }
            cashFlowType == CashFlowType.PIF_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_operation_sell_exchange_title
            }
            cashFlowType == CashFlowType.PIF_BUY_AND_EXCHANGE -> {
                LL.product_details_pif_operation_buy_exchange_title
            }
            cashFlowType == CashFlowType.PIF_BUY_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_operation_buy_sell_exchange_title
            }
            else -> ""
        }
    }

    /**
     * Uses the same three tiers again for the bottom content text. Like getTitle, it returns an
     * empty string rather than null when no branch matches.
     */
    private fun getContent(
        cashFlowType: CashFlowType,
        isPartBlockedProduct: Boolean,
        isProductFullBlocked: Boolean,
    ): String = when {
        // As in getTitle, a fully blocked DU_BUY_AND_SELL shares the regular content key, and
        // fully blocked DU_SELL and DU_BUY have block-specific keys.
        isProductFullBlocked && cashFlowType == CashFlowType.DU_BUY_AND_SELL -> {
            LL.product_details_du_operation_buy_sell_content
        }
        isProductFullBlocked && cashFlowType == CashFlowType.DU_SELL -> {
            LL.product_details_du_block_operation_sell_content
        }
        isProductFullBlocked && cashFlowType == CashFlowType.DU_BUY -> {
            LL.product_details_du_block_operation_buy_content
        }
        (isPartBlockedProduct || isProductFullBlocked) && cashFlowType != CashFlowType.DU_BUY_AND_SELL
            && cashFlowType != CashFlowType.DU_SELL && cashFlowType != CashFlowType.DU_BUY -> when (cashFlowType) {
            // Only PIF types under a partial or full block reach here. The else only makes the
            // when exhaustive.
            CashFlowType.PIF_BUY -> LL.product_details_pif_block_operation_buy_content
            CashFlowType.PIF_EXCHANGE -> {
                LL.product_details_pif_block_operation_exchange_content
            }
            CashFlowType.PIF_SELL -> LL.product_details_pif_block_operation_sell_content
            CashFlowType.PIF_BUY_AND_SELL -> {
                LL.product_details_pif_block_operation_buy_sell_content
            }
            CashFlowType.PIF_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_block_operation_sell_exchange_content
            }
            CashFlowType.PIF_BUY_AND_EXCHANGE -> {
                LL.product_details_pif_block_operation_buy_exchange_content
            }
            CashFlowType.PIF_BUY_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_block_operation_buy_sell_exchange_content
            }
            else -> ""
        }
        else -> when {
            // The regular tier, shared by unblocked products and partially blocked contracts.
            // Example: an unblocked contract with DU_BUY_AND_SELL gets
            // du_operation_buy_sell_content.
            cashFlowType == CashFlowType.DU_BUY_AND_SELL -> {
                LL.product_details_du_operation_buy_sell_content
            }
            cashFlowType == CashFlowType.DU_SELL -> {
                LL.product_details_du_operation_sell_content
            }
            cashFlowType == CashFlowType.DU_BUY -> {
                LL.product_details_du_operation_buy_content
            }
            cashFlowType == CashFlowType.PIF_BUY -> {
                LL.product_details_pif_operation_buy_content
            }
            cashFlowType == CashFlowType.PIF_EXCHANGE -> {
                LL.product_details_pif_operation_exchange_content
            }
            cashFlowType == CashFlowType.PIF_SELL -> {
                LL.product_details_pif_operation_sell_content
            }
            cashFlowType == CashFlowType.PIF_BUY_AND_SELL -> {
                LL.product_details_pif_operation_buy_sell_content
            }
            cashFlowType == CashFlowType.PIF_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_operation_sell_exchange_content
            }
            cashFlowType == CashFlowType.PIF_BUY_AND_EXCHANGE -> {
                LL.product_details_pif_operation_buy_exchange_content
            }
            cashFlowType == CashFlowType.PIF_BUY_SELL_AND_EXCHANGE -> {
                LL.product_details_pif_operation_buy_sell_exchange_content
            }
            else -> ""
        }
    }
}
