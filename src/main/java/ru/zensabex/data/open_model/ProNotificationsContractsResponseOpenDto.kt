/*
 * Carries a response whose contract ids arrive as a nullable list of Long values.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ProNotificationsContractsResponseOpenDto(
	val contractIds: List<Long>?,
)
