package ru.zensabex.lk.data.network.dto.stories

import ru.zensabex.core.domain.model.stories.Story

/**
 * Matching is exact and case-sensitive. Any other value, including a different casing, yields null
 * instead of throwing.
 */
internal fun String.toPopupPlace(): Story.PopupPlace? {
    return when (this) {
        "client_du_details" -> Story.PopupPlace.CLIENT_DU_DETAILS
        "main" -> Story.PopupPlace.MAIN
        "news" -> Story.PopupPlace.NEWS
        "showcase_client" -> Story.PopupPlace.SHOWCASE
        "new_main" -> Story.PopupPlace.NEW_MAIN
        "client_pif_details" -> Story.PopupPlace.CLIENT_PIF_DETAILS
        "settings" -> Story.PopupPlace.SETTINGS
        else -> null
    }
}
