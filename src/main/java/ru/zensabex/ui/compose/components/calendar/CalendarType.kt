package ru.zensabex.ui.compose.components.calendar

/** Данные для отображения ячейки в календаре */
enum class CalendarType {
    ACTIVE,
    WEEKEND,
    SELECTED_FROM,
    SELECTED_TO,
    SELECTED,
    IN_PERIOD;

    /**
     * Both range ends and a single pick count as selected. IN_PERIOD days between the ends do not.
     */
    fun isSelected() = this == SELECTED_FROM || this == SELECTED_TO || this == SELECTED
}
