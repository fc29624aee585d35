package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * One IIS entry of the dashboard contents; nothing reads its fields.
 */
@Serializable
class DashboardContentsIISOpenDto
