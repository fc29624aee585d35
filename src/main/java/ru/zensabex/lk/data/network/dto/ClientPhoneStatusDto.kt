/*
 * Maps the server's phone-status reply to a ClientPhoneStatus variant, choosing by the status
 * string and passing along the code-confirmation flag.
 */
package ru.zensabex.lk.data.network.dto

import java.util.Locale

import kotlinx.serialization.Serializable

import ru.zensabex.data.Dto
import ru.zensabex.lk.domain.registration.ClientPhoneStatus

@Serializable
class ClientPhoneStatusDto : Dto<ClientPhoneStatus> {

    private val status: String = ""

    // Признак подтверждённого по коду номера телефона
    private var validNumber: Boolean? = null

    override fun convert(): ClientPhoneStatus {
        // Lowercasing with Locale.ROOT ignores case regardless of device locale, so "SINGLE" and
        // "Single" both match; any other value yields NewClient.
        return when (status.lowercase(Locale.ROOT)) {
            "single" -> {
                ClientPhoneStatus.SingleUser(validNumber)
            }
            "multiple" -> {
                ClientPhoneStatus.MultipleUsers
            }
            else -> {
                ClientPhoneStatus.NewClient(validNumber)
            }
        }
    }
}
