/*
 * Carries eleven nullable string fields; kotlinx.serialization generates the serializer, mapping
 * each constructor property to a field of the same name.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaIdAddressOpenDto(
    val zipCode: String?,
    val region: String?,
    val area: String?,
    val city: String?,
    val settlement: String?,
    val street: String?,
    val house: String?,
    val building: String?,
    val frame: String?,
    val flat: String?,
    val fullAddress: String?
)
