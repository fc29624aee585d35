/*
 * Contract for three disclaimer caches: static disclaimers looked up by a list of codes, and lists
 * keyed by a code plus ids string, one for funds and one for strategies.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.data.store.Store

interface DisclaimersStore : Store {

    fun getByCode(codes: List<String>): List<Disclaimer>?
    fun updateStaticDisclaimers(disclaimers: List<Disclaimer>)

    fun getByFund(code: String, ids: String): List<Disclaimer>?
    fun updateDisclaimersByFund(code: String, ids: String, disclaimers: List<Disclaimer>)

    fun getByStrategyId(code: String, ids: String): List<Disclaimer>?
    fun updateDisclaimersByStrategy(code: String, ids: String, disclaimers: List<Disclaimer>)
}
