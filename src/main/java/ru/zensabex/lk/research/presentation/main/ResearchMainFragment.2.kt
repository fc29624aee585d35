package ru.zensabex.lk.research.presentation.main

import androidx.fragment.app.Fragment
import org.joda.time.LocalDateTime
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.research.R
import ru.zensabex.ui.utils.safeOpenCalendar

/**
 * requireContext throws when the fragment is detached, so call this only while attached.
 */
fun Fragment.addResearchToCalendar(startDate: LocalDateTime) {
    val description = getString(R.string.research_add_calendar_description, AlfaFormatter.formatDateTime(startDate))
    // Fixed one-hour slot: a 10:00 start gives an 11:00 end.
    val endDate = startDate.plusHours(1)

    safeOpenCalendar(
        requireContext(),
        startDate,
        endDate,
        getString(R.string.research_add_calendar_title),
        description,
    )
}
