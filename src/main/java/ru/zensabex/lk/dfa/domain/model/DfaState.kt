/*
 * Sealed set of six states, so a when over it must handle each; only the error, products and
 * no-account cases carry data.
 */
package ru.zensabex.lk.dfa.domain.model

import java.io.Serializable

sealed class DfaState : Serializable {

    object UnsignedZensaBexAgreement : DfaState()
    object UnsignedAlfaBankAgreement : DfaState()
    object CreatingAccountInProgress : DfaState()
    class DfaPortfolioError(val t: Throwable) : DfaState()
    class ShowProducts(val portfolio: DfaPortfolio) : DfaState()
    data class DontHaveBankAccount(val link: String) : DfaState()
}
