/*
 * Caches disclaimers in memory: static ones in a set merged through insertOrUpdate, and fund and
 * strategy lists in two maps keyed by a code and ids pair. Lookups return null instead of partial
 * or empty results, so a caller can treat null as a miss and refill through the matching update
 * method.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.core.utils.insertOrUpdate

internal class DisclaimersStoreImpl : DisclaimersStore {

    override fun getByCode(codes: List<String>): List<Disclaimer>? {
        // Returns null unless the match count equals the number of requested codes; e.g. codes [a,
        // b] with only a cached gives one hit against size 2, so null, and a repeated code such as
        // [a, a] also fails.
        return cachedStaticDisclaimers.filter { codes.contains(it.disclaimerCode) }.takeIf { it.size == codes.size }
    }

    override fun updateStaticDisclaimers(disclaimers: List<Disclaimer>) {
        cachedStaticDisclaimers.insertOrUpdate(disclaimers)
    }

    override fun getByFund(code: String, ids: String): List<Disclaimer>? {
        // An empty stored list counts as a miss and yields null, the same as a missing key.
        return cachedDisclaimersFund[FundedDisclaimers(code, ids)]?.takeIf { it.isNotEmpty() }
    }

    override fun updateDisclaimersByFund(
        code: String,
        ids: String,
        disclaimers: List<Disclaimer>
    ) {
        cachedDisclaimersFund[FundedDisclaimers(code, ids)] = disclaimers
    }

    override fun getByStrategyId(code: String, ids: String): List<Disclaimer>? {
        return cachedDisclaimersStrategy[FundedDisclaimers(code, ids)]?.takeIf { it.isNotEmpty() }
    }

    override fun updateDisclaimersByStrategy(
        code: String,
        ids: String,
        disclaimers: List<Disclaimer>
    ) {
        cachedDisclaimersStrategy[FundedDisclaimers(code, ids)] = disclaimers
    }

    override fun clear() {
        cachedStaticDisclaimers.clear()
        cachedDisclaimersFund.clear()
        cachedDisclaimersStrategy.clear()
    }

    /**
     * A data class, so equal code and ids strings hit the same map entry.
     */
    private data class FundedDisclaimers(val code: String, val ids: String)

    private val cachedStaticDisclaimers: MutableSet<Disclaimer> = mutableSetOf()

    private val cachedDisclaimersFund: MutableMap<FundedDisclaimers, List<Disclaimer>> =
        mutableMapOf()

    private val cachedDisclaimersStrategy: MutableMap<FundedDisclaimers, List<Disclaimer>> =
        mutableMapOf()
}
