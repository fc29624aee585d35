/*
 * Fixed set of five icon identifiers for history items.
 */
package ru.zensabex.lk.history.domain.model

enum class HistoryIcon {

  CLOCK,
  CALC,
  MONEY,
  PENCIL,
  CHANGE,
}
