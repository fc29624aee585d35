package ru.zensabex.lk.domain.repository

import ru.zensabex.lk.data.repository.CrmPosition
import ru.zensabex.lk.domain.model.Crm
import ru.zensabex.lk.domain.model.DeeplinkMeta
import ru.zensabex.lk.domain.model.crm_events.Event
import ru.zensabex.lk.domain.model.main.IntermediateBannerInfo

/**
 * Banner seen-state is kept per position for the current session. isNewBanner and markAsSeen are
 * plain, non-suspending calls.
 */
interface CrmRepository {
    /**
     * Отправка [Event] (отметка события).
     *
     * @param event событие
     * @param crmId ключ события
     * @param deeplinkMeta метаданные, полученные из диплинка
     *
     * Если [crmId] не указан, ключ события будет значение [event]
     */
    suspend fun send(event: Event, crmId: String? = null, deeplinkMeta: DeeplinkMeta? = null): Crm?

    /**
     * @return список баннеров cms crm
     */
    suspend fun getBanners(position: CrmPosition): List<IntermediateBannerInfo>

    /**
     * Already seen in current session
     */
    fun isNewBanner(id: String, position: CrmPosition): Boolean

    /**
     * mark shown in current session
     */
    fun markAsSeen(id: String, position: CrmPosition)
}
