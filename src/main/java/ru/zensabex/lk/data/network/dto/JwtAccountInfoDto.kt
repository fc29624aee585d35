/*
 * Builds a JwtAccountInfo from this serialized DTO by parsing the access token with jwtParser,
 * decoding its payload into investor data, and merging that with the DTO's own fields. Callers
 * must pass a Jwt; the no-argument convert throws.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.auth.JwtAccountInfo
import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.domain.model.user.InvestorId
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class JwtAccountInfoDto : AuthDataDto(), Dto<JwtAccountInfo> {
	override fun convert(): JwtAccountInfo = error("use fun convert(jwt: Jwt)")

	fun convert(jwt: Jwt): JwtAccountInfo {
		val extendedAccessToken = AccessToken(accessToken.getNotNull("CommonAccountInfoDto", "accessToken"))
		val refreshToken = RefreshToken(refreshToken.getNotNull("CommonAccountInfoDto", "refreshToken"))

		val (investor, phone) =
			jwtParser.parse(extendedAccessToken.value) {
				// Json is fetched from Koin inside the decode lambda, so it is looked up on each
				// parse.
				val json: Json = KoinJavaComponent.get(Json::class.java)
				json.decodeFromString(AccessTokenInvestorOnlyDto.serializer(), it)
			}.convert()

		// Blank login or investorId becomes null, a missing investor gives an empty fullName, and
		// the token's phone wins over the investor's phone.
		return JwtAccountInfo(
			jwt,
			extendedAccessToken,
			refreshToken,
			login = login.takeNotBlank()?.let { Login(it) },
			crmId = crmId,
			fullName = investor?.fullName.orEmpty(),
			firstName = investor?.firstName,
			middleName = investor?.middleName,
			lastName = investor?.lastName,
			investorId = investorId?.takeNotBlank(),
			phone = phone ?: investor?.phone,
		)
	}
}
