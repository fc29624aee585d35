/*
 * Carries a personal-data change request in a kotlinx.serialization JSON shape, with nested
 * document, address and requisites objects and a public-official status.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable but has no default, so with default Json settings each key must
 * appear in the input, even if only as null, or decoding fails.
 */
@Serializable
class PersonalDataChangeRequestDTOOpenDto(
    @SerialName(value = "firstName") val firstName: String?,
    @SerialName(value = "middleName") val middleName: String?,
    @SerialName(value = "lastName") val lastName: String?,
    @SerialName(value = "birthday") val birthday: String?,
    @SerialName(value = "birthPlace") val birthPlace: String?,
    @SerialName(value = "email") val email: String?,
    @SerialName(value = "cellPhone") val cellPhone: String?,
    @SerialName(value = "document") val document: IdentityDocumentDTOOpenDto?,
    @SerialName(value = "permanentAddress") val permanentAddress: AddressDTOOpenDto?,
    @SerialName(value = "residentialAddress") val residentialAddress: AddressDTOOpenDto?,
    @SerialName(value = "publicOfficial") val publicOfficial: PublicOfficial?,
    @SerialName(value = "publicOfficialReason") val publicOfficialReason: String?,
    @SerialName(value = "paymentRequisites") val paymentRequisites: RequisitesRequestDTOOpenDto?,
    @SerialName(value = "inn") val inn: String?
) {
    /**
     * The serializer writes entries by their names rather than by value; each value equals its
     * name, so renaming an entry changes the string on the wire.
     */
    @Suppress("EnumEntryName")
    @Serializable
    enum class PublicOfficial(val value: String) {
        OTHER("OTHER"),
        FOREIGN("FOREIGN"),
        FOREIGN_RELATIVE("FOREIGN_RELATIVE"),
        PUBLIC_FACE("PUBLIC_FACE"),
        FOREIGN_PUBLIC_FACE("FOREIGN_PUBLIC_FACE"),
        OFFICIAL("OFFICIAL"),
        OFFICIAL_RELATIVE("OFFICIAL_RELATIVE")
    }
}
