/*
 * Lists the third-party flows that can be started, as a Serializable value passed into the flow.
 */
package ru.zensabex.third_part_authorization.domain

import java.io.Serializable

import ru.zensabex.core.domain.value_object.MobilePhone

sealed class EsiaInput: Serializable {

    object EsiaRegistration : EsiaInput()
    object AlfaIdRegistration : EsiaInput()
    class ChangePhone(val newPhone: MobilePhone) : EsiaInput()
    object DigitalProfile: EsiaInput()
}
