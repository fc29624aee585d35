/*
 * Internal set of three product-type codes for the history module.
 */
package ru.zensabex.lk.history.domain.model

internal enum class HistoryProductTypes {

  PIF,
  DU,
  IIS,
}
