/*
 * Sealed phone lookup result: shared by several users, one user, or a new client.
 */
package ru.zensabex.lk.domain.registration

sealed class ClientPhoneStatus {
    object MultipleUsers : ClientPhoneStatus()

    class SingleUser(val isValid: Boolean?) : ClientPhoneStatus()

    class NewClient(val isValid: Boolean?) : ClientPhoneStatus() {

    }
}
