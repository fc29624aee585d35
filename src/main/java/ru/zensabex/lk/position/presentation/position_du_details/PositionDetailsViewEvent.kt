/*
 * Declares the events the position details screen can raise, grouped into sealed branches for the
 * note chart, the main chart, indicators, info sheets and structural note barriers. Objects carry
 * no data, while classes carry what is needed to open a sheet, calendar or settings screen.
 * Because every level is sealed, a `when` over these events can be exhaustive.
 */
package ru.zensabex.lk.position.presentation.position_du_details

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.news.BottomSheetInfo
import ru.zensabex.lk.charts_common.presentation.settings.position.ChartSettingsPositionArgs
import ru.zensabex.lk.position.domain.model.assets.PositionPart
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.BarrierDescription

sealed class PositionDetailsViewEvent {
    sealed class NoteChartEvent : PositionDetailsViewEvent() {
        object HideFullChartClicked : NoteChartEvent()
        object NavigateBack : NoteChartEvent()
        object ShowFullNoteChart : NoteChartEvent()
        /**
         * Carries only the allowed period, unlike Chart.ShowPickCalendar, which also has a
         * selection and an online date.
         */
        class ShowPickDatesBottom(
            val validPeriod: DatePeriod
        ) : NoteChartEvent()
    }

    sealed class Chart : PositionDetailsViewEvent() {
        object OnHideFullChart : Chart()
        object ShowFullChart : Chart()
        object NavigateBack : Chart()

        class ShowChartSettings(val args: ChartSettingsPositionArgs) : Chart()
        /**
         * selectedPeriod is nullable, so the calendar can open with no period chosen.
         */
        class ShowPickCalendar(
            val availablePeriod: DatePeriod,
            val selectedPeriod: DatePeriod?,
            val onlinePositionDate: LocalDate
        ) : Chart()
    }

    sealed class Indicators : PositionDetailsViewEvent() {
        /**
         * Pairs a structure type with its items, so one event serves every structure kind.
         */
        class ShowMoreStructure(val type: StructureType, val items: List<ValueStructureItem>) :
            Indicators()
    }

    sealed class Info : PositionDetailsViewEvent() {
        class OpenBanner(val info: BottomSheetInfo) : Info()
        class OpenPurchaseBottomSheet(
            val part: PositionPart,
            val currency: String,
        ) : Info()
    }

    sealed class StructuralNoteEvent : PositionDetailsViewEvent() {
        class ShowBarrierDetailsBottomSheet(val descriptions: List<BarrierDescription>) :
            StructuralNoteEvent()
    }
}
