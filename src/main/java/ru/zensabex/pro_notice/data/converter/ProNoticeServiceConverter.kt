/*
 * Maps the pro-notifications services response DTO to the domain service model, wrapping serviceId
 * in its id type and converting each tariff; a null tariff list becomes empty.
 */
package ru.zensabex.pro_notice.data.converter

import ru.zensabex.data.open_model.ProNotificationsServicesResponseOpenDto
import ru.zensabex.data.pro_notice.domain.model.ProNoticeService
import ru.zensabex.data.pro_notice.domain.model.ProNoticeServiceId

fun ProNotificationsServicesResponseOpenDto.toModel(): ProNoticeService {
    return ProNoticeService(
        id = ProNoticeServiceId(serviceId),
        tariffs = tariffs?.map { it.toModel() }.orEmpty()
    )
}
