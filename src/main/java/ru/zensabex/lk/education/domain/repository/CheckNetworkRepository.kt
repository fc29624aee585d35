/*
 * A single non-suspending Boolean query, unlike the repository's suspend calls.
 */
package ru.zensabex.lk.education.domain.repository

interface CheckNetworkRepository {

    fun available(): Boolean
}
