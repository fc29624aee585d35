/*
 * Serializable request body with an optional news id that defaults to null.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
class NeedConsultRequest(
    val newsId: Long? = null,
)
