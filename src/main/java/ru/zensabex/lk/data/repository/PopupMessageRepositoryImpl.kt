/*
 * Fetches the popup message parameters for one screen from the dashboard API, sending the screen's
 * code, and converts the response into a list.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.domain.model.PopupMessageParams
import ru.zensabex.lk.domain.model.PopupMessageScreenCode
import ru.zensabex.lk.domain.repository.PopupMessageRepository

class PopupMessageRepositoryImpl(
        private val dashboardApi: DashboardApi,
        private val converter: ResponseConverter
) : PopupMessageRepository {

    override suspend fun getPopupMessageParams(screenCode: PopupMessageScreenCode): List<PopupMessageParams> {
        val response = dashboardApi.getPopupMessageParams(screenCode.code)
        // Exceptions from the request or the conversion are not caught here and reach the caller.
        return converter.convertList(response)
    }
}
