/*
 * Chart time ranges for a structural note, from one month to the whole history.
 */
package ru.zensabex.lk.position.domain.model.note

enum class StructuralNotePeriod{
    MONTH_1,
    MONTH_3,
    MONTH_6,
    YEAR_1,
    YEAR_3,
    ALL
}
