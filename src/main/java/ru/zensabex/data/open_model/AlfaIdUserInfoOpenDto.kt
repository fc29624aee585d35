package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * The user-info answer of the third-party sign-in service; nothing reads its fields.
 */
@Serializable
class AlfaIdUserInfoOpenDto
