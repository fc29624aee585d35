/*
 * Serializable name parts read from the keys name, surname and patronymic; each part may be null
 * and defaults to an empty string when its key is absent.
 */
package ru.zensabex.lk.autocomplete.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FullNameData {
    @SerialName("name")
    val firstName: String? = ""
    @SerialName("surname")
    val lastName: String? = ""
    @SerialName("patronymic")
    val middleName: String? = ""
}
