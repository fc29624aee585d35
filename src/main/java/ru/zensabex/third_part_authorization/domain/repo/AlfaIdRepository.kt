/*
 * Contract that supplies an authorization URL and exchanges a code and state for person info.
 */
package ru.zensabex.third_part_authorization.domain.repo

import ru.zensabex.core.domain.PersonInfo

interface AlfaIdRepository {
    suspend fun getAuthUrl(): String
    suspend fun getUserInfo(code: String, state: String): PersonInfo
}
