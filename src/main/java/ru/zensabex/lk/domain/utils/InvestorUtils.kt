/*
 * Parses a comma-separated address string into InvestorAddress fields, keeping the full string as
 * the last field.
 */
package ru.zensabex.lk.domain.utils

import ru.zensabex.core.domain.model.user.InvestorAddress

fun String.toAddress(): InvestorAddress {
    val addressParts = getAddressParts()
    // Parts are positional: indexes 0 to 8 fill the fields, missing ones become empty and extra
    // ones are dropped, so "123456, -, Moscow" gives "123456", "", "Moscow", then empty fields.
    return InvestorAddress(
        addressParts.getOrNull(0).orEmpty(),
        addressParts.getOrNull(1).orEmpty(),
        addressParts.getOrNull(2).orEmpty(),
        addressParts.getOrNull(3).orEmpty(),
        addressParts.getOrNull(4).orEmpty(),
        addressParts.getOrNull(5).orEmpty(),
        addressParts.getOrNull(6).orEmpty(),
        addressParts.getOrNull(7).orEmpty(),
        addressParts.getOrNull(8).orEmpty(),
        this,
    )
}

// "-" and "_" mark an empty address part
fun String.getAddressParts() = split(',').map { it.trim() }.map { if (it == "-" || it == "_") "" else it }
