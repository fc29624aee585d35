/*
 * Sends phone-change and email-confirmation calls to the contacts API and runs each response
 * through the converter, returning nothing to the caller.
 */
package ru.zensabex.iad.data.repository

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.iad.data.dto.ChangePhoneRequest
import ru.zensabex.iad.data.network.IadContactsApi
import ru.zensabex.iad.domain.ChangeContactsRepository

internal class ChangeContactsRepositoryImpl(
  private val converter: ResponseConverter,
  private val api: IadContactsApi,
) : ChangeContactsRepository {

  override suspend fun changePhone(
    phone: MobilePhone,
    code: String?,
    accessToken: String,
  ) {
    // The phone is formatted with the given template before sending; a null code is forwarded
    // unchanged with the access token.
    converter.convertResult(
      api.changePhone(
        ChangePhoneRequest(phone.toString("7__________")),
        code,
        accessToken
      )
    )
  }

  override suspend fun confirmEmail() {
    converter.convertResult(api.confirmEmail())
  }
}
