package ru.zensabex.feature.settings.presentation.sub.documents.view_models

/**
 * Page numbering starts at zero.
 */
private const val DEFAULT_PAGE_NUMBER = 0
