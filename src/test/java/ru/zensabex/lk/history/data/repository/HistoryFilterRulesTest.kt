/*
 * Tests the history filter's default-period and type-selection rules as the base history filter
 * repository computes them. A small subclass, Repo, builds its default filter from the inherited
 * getAvailablePeriods and getDefaultSelectedPeriod and leaves every other field empty. Each test
 * reads the filter through getFilter, and sometimes stores a changed one with updateFilter first.
 * The tests vary only the valid period's start against one fixed end, so any change in the offered
 * presets comes from how many days the valid period holds.
 */
package ru.zensabex.lk.history.data.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.lk.history.domain.model.FullFilterPeriods
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter
import ru.zensabex.lk.history.domain.model.selectCustomPeriod
import ru.zensabex.lk.history.domain.model.selectTypes

/** The history filter's periods follow the valid period's bounds, and types combine with what is offered. */
class HistoryFilterRulesTest {

    /**
     * Every valid period in these tests ends on this date and only its start moves, so a preset's
     * fit depends only on the span's length in days.
     */
    private val end = LocalDate(2024, 6, 30)

    /** The repository's own default-filter rules, over a fixed valid period and an empty dashboard. */
    private class Repo(private val validPeriod: DatePeriod) :
        BaseHistoryFilterRepositoryImpl(MutableStateFlow<PortfolioHistoryFilter?>(null)) {
        override suspend fun getDefaultFilter(): PortfolioHistoryFilter {
            // The offered periods come from the valid period alone; the checks below use their
            // order and their keys.
            val periods = getAvailablePeriods(validPeriod)
            // The pair is the selected entry and its concrete dates; for a 100-day valid period it
            // is Days90 over the last 90 days.
            val (type, period) = getDefaultSelectedPeriod(periods, validPeriod)
            // Currencies, products, the dashboard and types are fixed empty, so only the period
            // fields differ between tests.
            return PortfolioHistoryFilter(
                validPeriod = validPeriod,
                moneyMovement = false,
                availableCurrencies = emptySet(),
                selectedCurrency = emptySet(),
                availableFilterPeriods = periods,
                selectedFilterPeriod = type,
                selectedPeriod = period,
                dashboardLite = ClientDashboardLite(emptyList(), emptyList()),
                selectedProducts = emptySet(),
                availableTypes = getDefaultAvailableTypes(),
                selectedTypes = emptySet(),
            )
        }
    }

    @Test
    fun presetPeriodsAreOfferedOnlyWhenTheValidPeriodHoldsThemWhole() = runBlocking {
        // A 100-day valid period holds a 90-day span but not longer ones.
        val filter = Repo(DatePeriod(end.minusDays(100), end)).getFilter()

        // The custom entry comes first with no chosen period and the valid period as its range;
        // Days90 is the only preset offered.
        assertEquals(
            listOf(FullFilterPeriods.Custom(null, filter.validPeriod), FullFilterPeriods.Days90),
            filter.availableFilterPeriods.toList()
        )
        // The second offered period is the default one, counted back from the valid period's end.
        assertEquals(FullFilterPeriods.Days90, filter.selectedFilterPeriod)
        // 2024-06-30 minus 90 days is 2024-04-01, so the selected span runs from 2024-04-01 to
        // 2024-06-30.
        assertEquals(DatePeriod(end.minusDays(90), end), filter.selectedPeriod)
    }

    @Test
    fun aPresetFitsWhenTheValidPeriodHoldsItToTheDayAndTheYearStartsOnItsFirstOfJanuary() = runBlocking {
        assertEquals(
            listOf(FullFilterPeriods.Custom(null, DatePeriod(end.minusDays(90), end)), FullFilterPeriods.Days90),
            Repo(DatePeriod(end.minusDays(90), end)).getFilter().availableFilterPeriods.toList()
        )
        // With one day fewer (89) Days90 no longer fits, so only the custom entry is left.
        assertEquals(1, Repo(DatePeriod(end.minusDays(89), end)).getFilter().availableFilterPeriods.size)
        // From 2024-01-01 the span holds all four entries, keys 0 to 3.
        assertEquals(listOf(0, 1, 2, 3), Repo(DatePeriod(LocalDate(2024, 1, 1), end)).getFilter().availableFilterPeriods.map { it.key })
        // Moving the start to 2024-01-02 drops only key 1, although 2024-01-02 is still exactly
        // 180 days before the end; the test name ties this to the year starting on its first of
        // January.
        assertEquals(listOf(0, 2, 3), Repo(DatePeriod(LocalDate(2024, 1, 2), end)).getFilter().availableFilterPeriods.map { it.key })
    }

    @Test
    fun aShortValidPeriodLeavesOnlyTheCustomPeriodOverItsWholeRange() = runBlocking {
        // Ten days hold no preset.
        val valid = DatePeriod(end.minusDays(10), end)
        val filter = Repo(valid).getFilter()

        assertEquals(setOf(FullFilterPeriods.Custom(null, valid)), filter.availableFilterPeriods)
        // With no preset to default to, the custom entry is selected, with the whole valid period
        // as both its choice and its range.
        assertEquals(FullFilterPeriods.Custom(valid, valid), filter.selectedFilterPeriod)
        assertEquals(valid, filter.selectedPeriod)
    }

    @Test
    fun aCustomChoiceReplacesTheCustomEntryAndAPresetChoiceClearsIt() = runBlocking {
        // 400 days hold every preset, so five entries (keys 0 to 4) are offered.
        val repo = Repo(DatePeriod(end.minusDays(400), end))
        val custom = DatePeriod(end.minusDays(20), end.minusDays(5))

        // selectCustomPeriod only builds the changed filter; updateFilter stores it so that the
        // next getFilter returns it.
        repo.updateFilter(repo.getFilter().selectCustomPeriod(custom))
        val afterCustom = repo.getFilter()
        assertEquals(custom, afterCustom.selectedPeriod)
        assertEquals(listOf(0, 1, 2, 3, 4), afterCustom.availableFilterPeriods.map { it.key })
        // The chosen custom span is written into the first entry, which still keeps the valid
        // period as its range.
        assertEquals(
            FullFilterPeriods.Custom(custom, afterCustom.validPeriod),
            afterCustom.availableFilterPeriods.first()
        )

        // Only selectedFilterPeriod is changed here; the custom entry still holds its span when
        // the filter is stored.
        repo.updateFilter(afterCustom.copy(selectedFilterPeriod = FullFilterPeriods.Days180))
        // After updateFilter the stored custom entry is back to no chosen period, so the
        // repository resets it when a preset is selected.
        assertEquals(
            FullFilterPeriods.Custom(null, afterCustom.validPeriod),
            repo.getFilter().availableFilterPeriods.first()
        )
    }

    @Test
    fun typesKeepOnlyOfferedOnesAndAnEmptyMatchLeavesTheSelection() = runBlocking {
        // Only INPUT and OUTPUT are offered, which lets REPO stand for a type that is not offered.
        val filter = Repo(DatePeriod(end.minusDays(100), end)).getFilter()
            .copy(availableTypes = setOf(HistoryTypes.INPUT, HistoryTypes.OUTPUT))

        // REPO is not offered, so only INPUT is kept.
        val selected = filter.selectTypes(setOf(HistoryTypes.INPUT, HistoryTypes.REPO))
        assertEquals(setOf(HistoryTypes.INPUT), selected.selectedTypes)
        // operationsCount is 1 here, matching the single type kept.
        assertEquals(1, selected.operationsCount)

        // When nothing in the request is offered, the filter comes back equal to the one it was
        // called on, and the earlier selection stays.
        assertEquals(selected, selected.selectTypes(setOf(HistoryTypes.REPO)))
    }
}
