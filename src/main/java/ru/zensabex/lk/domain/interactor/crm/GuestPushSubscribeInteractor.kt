/*
 * Declares a suspend call that takes a nullable Crm and a phone number.
 */
package ru.zensabex.lk.domain.interactor.crm

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.domain.model.Crm

interface GuestPushSubscribeInteractor {

    suspend operator fun invoke(crm: Crm?, phone: MobilePhone)
}
