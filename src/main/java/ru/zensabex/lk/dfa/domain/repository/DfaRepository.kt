/*
 * Declares the suspend operations that load DFA data (the portfolio, one product by id and the
 * showcase data) and that request a one-time code for the agreement.
 */
package ru.zensabex.lk.dfa.domain.repository

import ru.zensabex.core.domain.model.abaccount.ABReferenceId
import ru.zensabex.core.domain.model.dfa.DfaProduct
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.dfa.domain.model.DfaPortfolio
import ru.zensabex.lk.dfa.domain.model.DfaShowcaseInfo

interface DfaRepository {

    /**
     * Получить ДФА
     */
    suspend fun getDfaPortfolio(): DfaPortfolio

    /**
     * Получить ДФА в разрезе продукта
     */
    suspend fun getDfaProduct(
        dfaProductId: String,
    ): DfaProduct?

    /**
     * Получить данные для витрины ДФА
     */
    suspend fun getDfaShowcaseProducts(): DfaShowcaseInfo

    /**
     * Returns the reference id that the code is later signed against, together with a phone that
     * may be null.
     */
    suspend fun requestOtp(): Pair<ABReferenceId, MobilePhone?>
}
