/*
 * Parses a URL string into its host and a map of query parameters, then reads single keys as typed
 * values (numbers, flags, dates, id wrappers). Parsing happens once in init, and every getter
 * reads the shared params map. A missing key, absent query or unparseable value gives null, false,
 * an empty list or the caller's default rather than an error. productId combines several of these
 * lookups in a fixed order.
 */
package ru.zensabex.data.dto

import java.net.URI
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.FAQuestionId
import ru.zensabex.core.domain.model.ProposalId
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.data.ConvertDtoException
import ru.zensabex.data.convertLocalDate

class DeeplinkParams(url: String) {

    val host: String?
    val params: Map<String, String>?

    init {
        // A malformed URL is rethrown as ConvertDtoException carrying the original exception's
        // text, so construction fails rather than yielding empty params.
        val uri = try {
            URI(url)
        } catch (exception: Exception) {
            throw ConvertDtoException(exception.toString())
        }

        host = uri.host
        // Stays null when the URL has no query part, which is why every getter uses a safe call on
        // params.
        params = uri.toQueryParams()
    }

    fun getInt(key: String, default: Int): Int =
        params?.get(key)?.toIntOrNull() ?: default

    /**
     * Only a value equal to "true", ignoring case, yields true; any other text, or a missing key,
     * yields false.
     */
    fun getBool(key: String): Boolean =
        params?.get(key)?.toBoolean() ?: false

    fun getString(key: String): String? =
        params?.get(key)

    /**
     * "a,b" gives [a, b] and a missing key gives an empty list.
     */
    fun getStringSet(key: String): List<String> =
        getString(key)?.split(",").orEmpty()

    fun getDouble(key: String): Double? =
        params?.get(key)?.toDoubleOrNull()

    fun getLong(key: String): Long? =
        params?.get(key)?.toLongOrNull()

    fun getDate(key: String): LocalDate? =
        try {
            // Any failure while parsing the date text is swallowed and turned into null.
            params?.get(key)?.convertLocalDate()
        } catch (exception: Throwable) {
            null
        }

    /**
     * Both ends must parse, otherwise the whole period is null.
     */
    fun getDatePeriod(fromKey: String, toKey: String): DatePeriod? {
        val from = getDate(fromKey) ?: return null
        val to = getDate(toKey) ?: return null
        return DatePeriod(from, to)
    }

    fun getAdsId(key: String): AdsId? =
        getLong(key)?.let(::AdsId)

    fun getFundId(key: String = "fundId"): FundId? =
        getLong(key)?.let(::FundId)

    fun getStrategyId(key: String = "strategyId"): StrategyId? =
        getLong(key)?.let(::StrategyId)

    fun getStoryId(key: String): StoryId? =
        getLong(key)?.let(::StoryId)

    fun getNewsId(key: String): NewsId? =
        getLong(key)?.let(::NewsId)

    fun getFaqId(key: String): FAQuestionId? =
        getLong(key)?.let(::FAQuestionId)

    fun getProposalId(key: String): ProposalId? =
        params?.get(key)?.let(::ProposalId)

    val groupId: String?
        get() = params?.get("gid") ?: params?.get("groupId")

    /**
     * Order matters: fundId first, then strategyId, then contractId read as a strategy id.
     */
    val productId: ProductId? get() {
        // A non-numeric fundId parses to null and falls through to the strategyId check.
        val fundId = getFundId()
        if (fundId != null) {
            return ProductId.fund(fundId)
        }

        val strategyId = getStrategyId()

        if (strategyId != null) {
            return ProductId.strategy(strategyId)
        }

        return getStrategyId(key = "contractId")?.let { strategyId ->
            ProductId.strategy(strategyId)
        }
    }

    /**
     * Pairs split on '='; a missing value becomes an empty string, text after a second '=' is
     * dropped, and for repeated keys the last occurrence is kept.
     */
    private fun URI.toQueryParams(): Map<String, String>? =
        query
            ?.split("&".toRegex())
            ?.dropLastWhile { it.isEmpty() }
            ?.map { it.split('=') }
            ?.associateBy({ it.getOrNull(0).orEmpty() }, { it.getOrNull(1).orEmpty() })

    inline fun <T : Any> getParamsSet(key: String, mapper: (String) -> T?): List<T> =
        getStringSet(key).mapNotNull(mapper)
}
