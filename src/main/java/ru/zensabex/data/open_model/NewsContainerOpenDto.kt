/*
 * Serializable wrapper holding a list of news entries under the key "news".
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class NewsContainerOpenDto(val news: List<NewsContentsOpenDto>)
