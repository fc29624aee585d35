/*
 * Fetches the service status from the open API and uses the converter's custom mapping to pull the
 * response's status flag out as a Boolean.
 */
package ru.zensabex.iad.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.IadApi
import ru.zensabex.iad.domain.IadStatusRepository

internal class IadStatusRepositoryImpl(
  private val converter: ResponseConverter,
  private val api: IadApi,
) : IadStatusRepository {

  override suspend fun getIadStatus(): Boolean {
    return converter.customConvert(api.iadServiceStatusGet()) { response ->
      response.status
    }
  }
}
