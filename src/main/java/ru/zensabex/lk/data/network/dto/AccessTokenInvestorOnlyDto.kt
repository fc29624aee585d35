/*
 * Reads an investor and a mobile phone from a serialized token payload; the outer object hands
 * each section to its nested converter and pairs the two results, leaving either side null.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.data.Dto

/// Данные инвестора и номер телефона из access token.
@Serializable
class AccessTokenInvestorOnlyDto : Dto<Pair<Investor?, MobilePhone?>> {

    private var person: InvestorDto? = null

    private var userAccount: UserAccountDto? = null

    /**
     * Each half of the pair is null when its section is absent from the payload, and the two are
     * converted independently of each other.
     */
    override fun convert(): Pair<Investor?, MobilePhone?> =
        person?.convert() to userAccount?.convert()

    @Serializable
    private class UserAccountDto : Dto<MobilePhone?> {
        // The payload key is "cellphone", which differs from the property name.
        @SerialName("cellphone")
        private var cellPhone: String? = null

        override fun convert(): MobilePhone? = cellPhone?.let { createMobilePhone(it) }
    }
}
