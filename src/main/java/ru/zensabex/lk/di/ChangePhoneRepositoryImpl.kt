/*
 * Adapts the contacts repository to the phone-change interface used by third-party authorization.
 * It passes the phone, the optional code and the access token straight through, with no checks or
 * changes.
 */
package ru.zensabex.lk.di

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.iad.domain.ChangeContactsRepository
import ru.zensabex.third_part_authorization.domain.repo.ChangePhoneRepository

class ChangePhoneRepositoryImpl(private val repository: ChangeContactsRepository) : ChangePhoneRepository {

    override suspend fun changePhone(phone: MobilePhone, code: String?, accessToken: String) {
        repository.changePhone(phone, code, accessToken)
    }
}
