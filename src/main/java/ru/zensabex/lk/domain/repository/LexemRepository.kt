/*
 * Fetches the latest strings as a key-to-text map, which may be null.
 */
package ru.zensabex.lk.domain.repository

interface LexemRepository {
    suspend fun getLatestStrings(): Map<String, String>?
}
