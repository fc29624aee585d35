/*
 * Serializable request body that carries the appointment date string to the server.
 */
package ru.zensabex.lk.research.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class DateRequestDto(private val appDate: String)
