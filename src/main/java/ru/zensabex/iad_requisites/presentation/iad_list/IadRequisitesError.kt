/*
 * Tags requisites loading failures so that onRetryAction knows to reload.
 */
package ru.zensabex.iad_requisites.presentation.iad_list

import ru.zensabex.ui.common.common_error.ErrorAction

internal object IadRequisitesError: ErrorAction
