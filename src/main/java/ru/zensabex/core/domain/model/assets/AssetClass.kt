/*
 * Classifies an asset class by comparing its name with fixed category labels, then derives two
 * display flags from those checks.
 */
package ru.zensabex.core.domain.model.assets

import java.io.Serializable

class AssetClass(
        val name: String
) : Serializable {

    val isOthers = name == "Прочее"
    val isCash = name == "Денежные средства"
    val isStructuralNote = name == "Структурные продукты"
    val isStock = name == "Акции"
    val isDepositaryReceipt = name == "Депозитарная расписка"
    val isBond = name == "Облигации"
    val isDeposits = name == "Депозиты"
    val isShare = name == "Паи"
    val isDerivativesContracts = name == "Срочные контракты"

    /**
     * Cash and deposits show position details, while structural notes show money; the other
     * categories that are checked, except derivatives and others, show both.
     */
    val showPositionDetails = isBond || isStock || isShare || isDepositaryReceipt || isCash || isDeposits

    val showMoney = isStructuralNote || isStock || isDepositaryReceipt || isBond || isDeposits || isShare
}
