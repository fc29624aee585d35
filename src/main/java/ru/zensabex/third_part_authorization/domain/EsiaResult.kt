/*
 * Describes how a third-party flow ended: registration data, a changed phone with its new access
 * token, or a failure without details.
 */
package ru.zensabex.third_part_authorization.domain

import java.io.Serializable

import ru.zensabex.core.domain.PersonInfo
import ru.zensabex.core.domain.value_object.MobilePhone

sealed class EsiaResult: Serializable {

    class RegistrationSuccess(val info: PersonInfo) : EsiaResult()
    class ChangePhoneSuccess(
        val newPhone: MobilePhone,
        val accessToken: String,
    ) : EsiaResult()
    object Failure : EsiaResult()
}
