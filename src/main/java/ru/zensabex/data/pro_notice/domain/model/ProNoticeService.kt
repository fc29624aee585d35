/*
 * Serializable pairing of a notice service's id with its offered tariffs.
 */
package ru.zensabex.data.pro_notice.domain.model

import java.io.Serializable

data class ProNoticeService(val id: ProNoticeServiceId, val tariffs: List<ProNoticeTariff>) : Serializable
