/*
 * Holds one privilege entry for kotlinx.serialization: display texts, image strings, a sort key,
 * an optional action and an optional detail text.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthShowcasePrivilegeOpenDto(
    val privilegeName: String,
    val privilegeImg: String,
    val privilegeText: String,
    val privilegeDetailImg: String,
    val privilegeSort: Long,
    val action: Action?,
    val privilegeDetailText: String?,
) {

    /**
     * The serialized string for each action equals both its constant name and its value.
     */
    @Serializable
    enum class Action(val value: String) {
        @SerialName("manager")
        manager(value = "manager"),

        @SerialName("partners")
        partners(value = "partners")
    }
}
