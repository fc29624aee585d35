/*
 * Fetches the list of popup message parameters for a screen code.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.lk.domain.model.PopupMessageParams
import ru.zensabex.lk.domain.model.PopupMessageScreenCode

interface PopupMessageRepository {
    suspend fun getPopupMessageParams(screenCode: PopupMessageScreenCode): List<PopupMessageParams>
}
