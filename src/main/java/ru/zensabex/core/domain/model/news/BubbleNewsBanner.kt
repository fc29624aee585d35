/*
 * Links a news id to its bubble content and an optional bottom sheet.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

class BubbleNewsBanner(
    val newsId: NewsId,
    val bubbleInfo: BubbleInfo,
    val bottomSheetInfo: BottomSheetInfo?,
) : Serializable
