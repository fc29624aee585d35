package ru.zensabex.feature.settings.presentation.sub.documents.view_models

import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Singleton error action, so retry handlers can match it with is.
 */
internal object NotifyDocumentsError : ErrorAction
