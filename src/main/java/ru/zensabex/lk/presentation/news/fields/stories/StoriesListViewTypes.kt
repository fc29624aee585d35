/*
 * View-type ids the stories adapter uses to choose each row's holder.
 */
package ru.zensabex.lk.presentation.news.fields.stories

internal const val TYPE_FAVORITES = 0

internal const val TYPE_STORY = 1
