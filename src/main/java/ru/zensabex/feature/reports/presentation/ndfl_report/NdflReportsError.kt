/*
 * Stateless singleton ErrorAction that carries no data beyond its own identity.
 */
package ru.zensabex.feature.reports.presentation.ndfl_report

import ru.zensabex.ui.common.common_error.ErrorAction

internal object NdflReportsError: ErrorAction
