/*
 * Converts an optional serialized cashback amount into a nullable Long.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto

@Serializable
class YandexCashbackDto : Dto<Long?> {
    private var cashbackAmount: Double? = null

    override fun convert(): Long? {
        // A missing amount gives null, and toLong truncates toward zero, so 12.9 becomes 12.
        return cashbackAmount?.toLong()
    }
}
