@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.zensabex.data.open_model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Enum serializer for Type, mapping its entries to the serial names "old" and "new"
private val iisActiveContractOpenDtoTypeSerializer: () -> KSerializer<IISActiveContractOpenDto.Type> = {
    createAnnotatedEnumSerializer("ru.zensabex.data.open_model.IISActiveContractOpenDto.Type", IISActiveContractOpenDto.Type.values(), arrayOf("old", "new"), arrayOf(null, null), null)
}
