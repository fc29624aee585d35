/*
 * Plain holder of a news item's texts, media links and certificate flags.
 */
package ru.zensabex.ui.fields

class NewsFieldState(
    val title: String,
    val description: String?,
    val videoUrl: String?,
    val attachmentUrl: String?,
    val showFullText: Boolean,
    val isPromoCert: Boolean,
    val certId: String?,
)
