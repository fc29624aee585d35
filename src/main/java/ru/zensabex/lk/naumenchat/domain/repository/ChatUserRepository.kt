/*
 * Suspending lookups of user fio and phone, each of which may be null.
 */
package ru.zensabex.lk.naumenchat.domain.repository

interface ChatUserRepository {
    suspend fun getUserFio(): String?
    suspend fun getUserPhone(): String?
}
