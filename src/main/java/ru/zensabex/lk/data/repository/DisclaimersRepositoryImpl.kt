/*
 * Builds the disclaimer list for a DisclaimerId from four sources fetched concurrently: static
 * codes, per-fund codes, an exchange fund pair and per-strategy codes. DisclaimerFactory maps the
 * id to its codes. Each source except exchange first asks DisclaimersStore, and on a miss calls
 * Api, converts the response with ResponseConverter and writes it back to the store. A failing
 * request gives an empty list for that source, so the other sources still contribute, and the
 * merged list goes through codes.process.
 */
package ru.zensabex.lk.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.zensabex.core.domain.model.disclaimer.CodeType
import ru.zensabex.core.domain.model.disclaimer.CommonDisclaimer
import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.core.domain.model.disclaimer.DisclaimerFactory
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.repository.DisclaimersRepository
import ru.zensabex.core.utils.asyncAll
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.store.DisclaimersStore
import ru.zensabex.lk.data.utils.commaSeparated

internal class DisclaimersRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
    private val store: DisclaimersStore
) : DisclaimersRepository {

    private val disclaimerFactory = DisclaimerFactory()

    /**
     * Only CommonDisclaimer entries are kept and their text is joined with a blank line between;
     * two entries "A" and "B" give "A\n\nB", and none gives an empty string.
     */
    override suspend fun getResidentDisclaimer(accessToken: String?) =
        getDisclaimer(DisclaimerId.Resident, accessToken).filterIsInstance<CommonDisclaimer>().joinToString("\n\n") { it.text }

    /**
     * coroutineScope scopes the four async branches to this call, and awaiting them in a fixed
     * order keeps the merged list ordered as static, fund, exchange, strategy, whatever order they
     * finish in.
     */
    override suspend fun getDisclaimer(id: DisclaimerId, accessToken: String?): List<Disclaimer> = coroutineScope {
        val codes = disclaimerFactory.getDisclaimerCodes(id)

        val staticDisclaimers = async { getStaticDisclaimers(codes.get(CodeType.Static), accessToken) }
        val operationByFundDisclaimers = async { getFundDisclaimers(codes.get(CodeType.Fund), id.ids.fundsIds, accessToken) }
        val exchangeDisclaimer = async { getExchangeDisclaimer(codes.exchange, accessToken) }
        val contractDisclaimers = async { getStrategyDisclaimers(codes.get(CodeType.Strategy), id.ids.strategyIds, accessToken) }

        codes.process(
            staticDisclaimers.await() + operationByFundDisclaimers.await() + exchangeDisclaimer.await() + contractDisclaimers.await()
        )
    }

    private suspend fun getStaticDisclaimers(codes: List<String>, accessToken: String?): List<Disclaimer> {
        if (codes.isEmpty()) return listOf()

        // A non-null cached list skips the network; null counts as a miss.
        store.getByCode(codes)?.let { return it }
        return try {
            api.getStaticDisclaimer(codes.commaSeparated(), accessToken).let {
                // The converted list is stored before it is returned, so a later call with the
                // same codes hits the cache.
                converter.convertList(it).apply { store.updateStaticDisclaimers(this) }
            }
        } catch (_: Throwable) {
            emptyList()
        }
    }

    private suspend fun getFundDisclaimers(
        codes: List<String>, fundsIds: List<FundId>, accessToken: String?
    ): List<Disclaimer> {
        // Both codes and fund ids are needed to form a request; either being empty means no fund
        // disclaimers.
        if (codes.isEmpty() || fundsIds.isEmpty()) return listOf()

        // Each code is looked up separately and the per-code lists are flattened into one.
        return codes.asyncAll { getFundDisclaimerByCode(it, fundsIds, accessToken) }.flatten()
    }

    private suspend fun getFundDisclaimerByCode(code: String, fundsIds: List<FundId>, accessToken: String?): List<Disclaimer> {
        // The joined id string is both the request parameter and, with the code, the cache key, so
        // a cached entry matches only this exact list of funds in this order.
        fundsIds.commaSeparated().let { ids ->
            store.getByFund(code, ids)?.let { return it }
            return try {
                api.getDisclaimersByFund(code, ids, accessToken).let {
                    converter.convertList(it).apply { store.updateDisclaimersByFund(code, ids, this) }
                }
            } catch (_: Throwable) {
                emptyList()
            }
        }
    }

    private suspend fun getExchangeDisclaimer( fundIds: Pair<FundId, FundId>? , accessToken: String?): List<Disclaimer> {
        // A null pair means this id has no exchange disclaimer.
        fundIds ?: return listOf()

        // no local cache
        return try {
            api.getExchangeDisclaimer(fundIds.first.value, fundIds.second.value, accessToken).let {
                // The single response becomes one disclaimer, wrapped in a list to match the other
                // branches.
                listOf(converter.convert(it))
            }
        } catch (_: Throwable) {
            emptyList()
        }
    }

    private suspend fun getStrategyDisclaimers(
        codes: List<String>, strategyIds: List<StrategyId>, accessToken: String?
    ): List<Disclaimer> {
        if (codes.isEmpty() || strategyIds.isEmpty()) return listOf()

        return codes.asyncAll { getStrategyDisclaimerByCode(it, strategyIds, accessToken) }.flatten()
    }

    private suspend fun getStrategyDisclaimerByCode(
        code: String, strategyIds: List<StrategyId>, accessToken: String?
    ): List<Disclaimer> {
        // Repeats the caller's check, so a direct call with no ids also returns empty without a
        // request.
        if (strategyIds.isEmpty()) return listOf()

        strategyIds.commaSeparated().let { ids ->
            store.getByStrategyId(code, ids)?.let { return it }
            return try {
                api.getDisclaimersStrategy(code, ids, accessToken).let {
                    converter.convertList(it).apply { store.updateDisclaimersByStrategy(code, ids, this) }
                }
            } catch (_: Throwable) {
                emptyList()
            }
        }
    }
}
