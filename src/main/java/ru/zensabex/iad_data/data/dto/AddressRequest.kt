/*
 * Serializable request body that holds an address as nine strings, built either field by field or
 * by copying a domain InvestorAddress.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.user.InvestorAddress

@Serializable
class AddressRequest(
    private val country: String,
    private val postalCode: String,
    private val region: String,
    private val area: String,
    private val city: String,
    private val settlement: String,
    private val street: String,
    private val house: String,
    private val flat: String
) {
    /**
     * Copies each InvestorAddress field one to one; the only renamed field is zipCode, which is
     * sent as postalCode in the serialized body.
     */
    constructor(address: InvestorAddress) : this(
        country = address.country,
        postalCode = address.zipCode,
        region = address.region,
        area = address.area,
        city = address.city,
        settlement = address.settlement,
        street = address.street,
        house = address.house,
        flat = address.flat
    )
}
