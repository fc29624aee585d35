/*
 * Wires the dividend calendar feature into Koin: an API object built by ApiFactory, one shared
 * repository, and three view models. The main and month-details view models get the same
 * repository instance, while the filter view model gets no repository.
 */
package ru.zensabex.feature.dividend_calendar.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.feature.dividend_calendar.data.network.DividendCalendarApi
import ru.zensabex.feature.dividend_calendar.data.network.repository.DividendCalendarRepositoryImpl
import ru.zensabex.feature.dividend_calendar.domain.repository.DividendCalendarRepository
import ru.zensabex.feature.dividend_calendar.presentation.filter.CalendarFilterArgs
import ru.zensabex.feature.dividend_calendar.presentation.filter.CalendarFilterViewModel
import ru.zensabex.feature.dividend_calendar.presentation.main.DividendCalendarViewModel
import ru.zensabex.feature.dividend_calendar.presentation.month_details.CalendarMonthDetailsArgs
import ru.zensabex.feature.dividend_calendar.presentation.month_details.CalendarMonthDetailsViewModel
import ru.zensabex.lk.navigation.args.DividendCalendarArgs

val koinDividendsModule = module {

    // As a factory, a new API object is built on each lookup; because the repository is a single,
    // it looks this up at most once.
    factory<DividendCalendarApi> { get<ApiFactory>().createApi(DividendCalendarApi::class.java) }

    // Only one repository exists per Koin context, so the main and month-details screens share any
    // state it holds.
    single<DividendCalendarRepository> {
        DividendCalendarRepositoryImpl(
            get(),
            get(),
            get()
        )
    }

    // Callers must supply DividendCalendarArgs as a parameter when requesting this view model, or
    // resolution fails.
    viewModel { (args: DividendCalendarArgs) ->
        DividendCalendarViewModel(
            args = args,
            errorLoggerBuilder = get(),
            dividendCalendarRepository = get(),
            clock = get()
        )
    }

    viewModel { (args: CalendarMonthDetailsArgs) ->
        CalendarMonthDetailsViewModel(
            args = args,
            errorLoggerBuilder = get(),
            dividendCalendarRepository = get()
        )
    }

    // Depends only on its arguments and the error logger.
    viewModel { (args: CalendarFilterArgs) ->
        CalendarFilterViewModel(
            args = args,
            errorLoggerBuilder = get()
        )
    }
}
