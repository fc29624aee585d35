/*
 * Carries bottom-sheet content: an optional image, title and button, plus a BodyHtml body.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

/**
 * buttonActionType is nullable here, unlike in BannerInfo.
 */
data class BottomSheetInfo(val image: String?,
                           val title: String?,
                           val content: BodyHtml,
                           val buttonText: String?,
                           val buttonActionType: NewsBannerAction?): Serializable
