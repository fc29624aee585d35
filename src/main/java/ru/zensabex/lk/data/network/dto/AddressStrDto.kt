/*
 * Wraps an investor address as a single string serialized under the name addressStr, built from a
 * domain address for sending and parsed back into one on conversion.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.user.InvestorAddress
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.utils.toAddress

@Serializable
internal class AddressStrDto(
    @SerialName("addressStr")
    val address: String? = null
) : Dto<InvestorAddress> {

    constructor(address: InvestorAddress) : this(address.getUpdatedAddress())

    override fun toString(): String {
        // A null address prints as empty text.
        return address.orEmpty()
    }

    override fun convert(): InvestorAddress {
        return address.getNotNull("AddressStr/addressStr").toAddress()
    }
}
