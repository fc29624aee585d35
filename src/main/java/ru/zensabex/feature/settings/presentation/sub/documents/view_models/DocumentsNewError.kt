package ru.zensabex.feature.settings.presentation.sub.documents.view_models

import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Retry marker. Only this action makes DocumentsViewModel reload the documents.
 */
internal object DocumentsNewError : ErrorAction
