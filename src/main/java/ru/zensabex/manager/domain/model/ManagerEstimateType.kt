/*
 * Enumerates the estimate types CHIPS, CHECKBOX and EMPTY used by ManagerEstimate.
 */
package ru.zensabex.manager.domain.model

enum class ManagerEstimateType { CHIPS, CHECKBOX, EMPTY }
