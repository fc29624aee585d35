/*
 * Declares one suspend call returning the IAD status as a Boolean.
 */
package ru.zensabex.iad.domain

interface IadStatusRepository {
    suspend fun getIadStatus(): Boolean
}
