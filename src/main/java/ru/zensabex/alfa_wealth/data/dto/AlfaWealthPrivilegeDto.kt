/*
 * Deserializes a privilege from JSON and converts it into a domain privilege paired with its sort
 * number. convert() requires name, image and text, and defaults the missing detail text to an
 * empty string.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPrivilege
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class AlfaWealthPrivilegeDto : Dto<Pair<Int, AlfaWealthPrivilege>> {

  @SerialName("privilegeName")
  private var name: String? = null

  @SerialName("privilegeDetailImg")
  private var image: String? = null

  @SerialName("privilegeText")
  private var text: String? = null

  @SerialName("privilegeDetailText")
  private var privilegeDetailText: String? = null

  @SerialName("action")
  private var action: String? = null

  @SerialName("privilegeSort")
  private var sortNumber: Int? = null

  /**
   * A missing privilegeSort becomes Int.MAX_VALUE, the largest possible key. An action string is
   * mapped through toPrivilegeAction, and a null action stays null.
   */
  override fun convert() = (sortNumber ?: Int.MAX_VALUE) to AlfaWealthPrivilege(
    name = name.getNotNull("AlfaWealthPrivilegeDto", "privilegeName"),
    image = image.getNotNull("AlfaWealthPrivilegeDto", "privilegeImg"),
    text = text.getNotNull("AlfaWealthPrivilegeDto", "privilegeText"),
    detailText = privilegeDetailText ?: "",
    action = action?.toPrivilegeAction(),
  )
}
