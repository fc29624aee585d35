package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * One contract of the dashboard contracts list; nothing reads its fields.
 */
@Serializable
class DashboardContractOpenDto
