/*
 * Contract for changing the mobile phone, authorized by an access token.
 */
package ru.zensabex.third_part_authorization.domain.repo

import ru.zensabex.core.domain.value_object.MobilePhone

interface ChangePhoneRepository {

    /**
     * The code argument defaults to null, so callers may omit it.
     */
    suspend fun changePhone(phone: MobilePhone, code: String? = null, accessToken: String)
}
