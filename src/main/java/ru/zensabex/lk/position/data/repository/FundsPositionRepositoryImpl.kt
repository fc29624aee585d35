/*
 * Loads a fund's positions up to an optional date and caches the converted FundPositions in
 * SimpleStore under a key built from the fund id and that date.
 */
package ru.zensabex.lk.position.data.repository

import org.joda.time.LocalDate
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.position.data.network.ClientProductApi
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositions
import ru.zensabex.lk.position.domain.repository.FundPositionRepository

internal class FundsPositionRepositoryImpl(
    private val converter: ResponseConverter,
    private val fundApi: ClientProductApi,
    private val store: SimpleStore,
) :
    FundPositionRepository {

    override suspend fun getFundPositions(id: Long, to: LocalDate?): FundPositions {
        // A null date is written as the text "null", so id 5 without a date maps to
        // "FundsPositionRepositoryImplgetFundPositions5null" and gets its own entry.
        val key = "FundsPositionRepositoryImplgetFundPositions$id" +
                    "$to"
        store.get(key)?.let { return it as FundPositions }
        // With a null date, the safe call leaves it null, so the API receives to = null.
        return to?.formatServerDate()
                .let { fundApi.getFundPositions(id, to = it) }
                .let { converter.convert<FundPositions>(it) }
                .also { store.set(key, it) }
    }

}
