package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * An address in a personal data change request; nothing reads its fields.
 */
@Serializable
class AddressDTOOpenDto
