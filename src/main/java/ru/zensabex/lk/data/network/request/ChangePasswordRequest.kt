/*
 * Serializable body carrying the old and the new password for a password change.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class ChangePasswordRequest(
    val oldPassword: String,
    val newPassword: String,
)
