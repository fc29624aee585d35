/*
 * Serializable bottom sheet content: required text content, with an optional title and button
 * text.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

data class BottomSheetInfo(
    val title: String?,
    val textContent: TextContent,
    val buttonText: String?
): Serializable
