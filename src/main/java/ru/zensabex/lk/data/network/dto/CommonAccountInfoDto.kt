/*
 * Builds the AccountInfo domain model from authentication data, mixing fields inherited from
 * AuthDataDto with claims read from the access token's payload. The token is required. Its JWT
 * content is decoded into AccessTokenInvestorOnlyDto with the Json instance resolved through Koin,
 * and converting that result yields the investor and mobile phone pair.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.auth.AccountInfo
import ru.zensabex.core.domain.model.user.InvestorId
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

/**
 * Общие данные об аккаунте.
 */
@Serializable
class CommonAccountInfoDto : AuthDataDto(), Dto<AccountInfo>
{
    override fun convert(): AccountInfo
    {
        val token = accessToken.getNotNull("CommonAccountInfoDto", "accessToken")
        val jwt = AccessToken(token)

        // Данные об инвесторе и телефоне берутся из содержимого JWT
        val (investor, mobilePhone) = jwtParser.parse(token) { content ->
            KoinJavaComponent.get<Json>(Json::class.java)
                .decodeFromString(AccessTokenInvestorOnlyDto.serializer(), content)
        }.convert()

        return AccountInfo(
            accessToken = jwt,
            crmId = crmId,
            investorId = investorId?.takeNotBlank(),
            fullName = investor?.fullName.orEmpty(),
            firstName = investor?.firstName,
            lastName = investor?.lastName,
            middleName = investor?.middleName,
            // Приоритет у телефона из JWT, иначе используем телефон инвестора
            phone = mobilePhone ?: investor?.phone
        )
    }
}
