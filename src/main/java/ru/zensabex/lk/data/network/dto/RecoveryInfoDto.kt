/*
 * Maps a serialized recovery payload holding a login and a phone into RecoveryInfoResult.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.recovery.domain.RecoveryInfoResult

@Serializable
class RecoveryInfoDto(
    val login: String? = null,
    val phone: String? = null,
) : Dto<RecoveryInfoResult> {

    /**
     * The phone value becomes maskedPhone, and both fields pass through getNotNull.
     */
    override fun convert(): RecoveryInfoResult = RecoveryInfoResult(
        login = login.getNotNull("RecoveryInfoDto", "login"),
        maskedPhone = phone.getNotNull("RecoveryInfoDto", "phone")
    )
}
