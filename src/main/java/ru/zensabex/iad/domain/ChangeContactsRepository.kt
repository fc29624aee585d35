/*
 * Declares suspend calls to confirm email and change a phone, with an optional code.
 */
package ru.zensabex.iad.domain

import ru.zensabex.core.domain.value_object.MobilePhone

interface ChangeContactsRepository {
    suspend fun confirmEmail()

    suspend fun changePhone(phone: MobilePhone, code: String? = null, accessToken: String)
}
