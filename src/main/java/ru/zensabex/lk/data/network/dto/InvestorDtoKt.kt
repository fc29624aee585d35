package ru.zensabex.lk.data.network.dto

import ru.zensabex.core.domain.model.user.InvestorAddress
import ru.zensabex.lk.domain.utils.toAddress

// Keeps the original raw text if the address is unchanged, otherwise rebuilds it from its parts
internal fun InvestorAddress.getUpdatedAddress(): String {
    // Reparses originalRaw so the result can be compared with this address's current parts.
    val address = originalRaw.toAddress()
    return if(address == this) address.originalRaw
    else toString(", ")
}
