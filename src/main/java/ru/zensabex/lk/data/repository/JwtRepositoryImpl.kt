/*
 * Builds the common, restricted and auth JWTs from registration data. For each token, JwtAction
 * supplies a client id for a ClientIdType. A JSON payload is built from the person's name,
 * passport, contact and address fields, and JwtTokenGenerator produces the raw token. The
 * resulting Jwt also carries that client id and JwtAction's secret.
 */
package ru.zensabex.lk.data.repository

import org.joda.time.LocalDate
import org.json.JSONObject
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.registration.RegistrationData
import ru.zensabex.lk.domain.model.auth.ClientIdType
import ru.zensabex.lk.domain.model.auth.JwtAction
import ru.zensabex.lk.domain.repository.JwtRepository
import ru.zensabex.lk.jwt.JwtTokenGenerator
import ru.zensabex.lk.jwt.TokenData

internal class JwtRepositoryImpl(
    private val jwtTokenGenerator: JwtTokenGenerator,
    private val jwtAction: JwtAction
) : JwtRepository {
    private val verificationKey = "VERIFICATION_KEY_PLACEHOLDER"
    private val payloadPassword = "PAYLOAD_PASSWORD_PLACEHOLDER"

    /**
     * Trusted data uses TRUSTED for both the common and restricted tokens; untrusted data uses
     * UNTRUSTED and RESTRICTED. Auth always uses AUTH, so each call generates three tokens.
     */
    override fun getTokens(data: RegistrationData): JwtTokens {
        return JwtTokens(
            common = getToken(data, if (data.isTrusted) ClientIdType.TRUSTED else ClientIdType.UNTRUSTED),
            restricted = getToken(data, if (data.isTrusted) ClientIdType.TRUSTED else ClientIdType.RESTRICTED),
            auth = getToken(data, ClientIdType.AUTH),
        )
    }

    private fun getToken(registrationData: RegistrationData, type: ClientIdType): Jwt {
        // The client id is looked up once per type and goes into both the payload and the returned
        // Jwt.
        val clientId = jwtAction.getClientId(type)

        val payload = getPayload(
            registrationData,
            clientId
        )

        // All arguments are positional, so their order must match TokenData's constructor.
        val tokenData = TokenData(
            clientId,
            verificationKey,
            payloadPassword,
            "",
            payload
        )

        // isTrusted comes from the registration data, not from the type, so all three tokens of
        // one getTokens call share it, including the AUTH one.
        return Jwt(
            isTrusted = registrationData.isTrusted,
            raw = jwtTokenGenerator.generate(tokenData),
            clientId = clientId,
            secret = jwtAction.secret
        )
    }


    private fun getPayload(
        registrationData: RegistrationData,
        clientId: String
    ): String {
        // Without an address, addressStr is an empty string. This one object is reused for both
        // permanentAddress and residentialAddress.
        val addressObject = JSONObject().apply {
            val address = registrationData.address

            put("addressStr", address?.toString() ?: "")
        }

        val document = JSONObject().apply {
            put("type", "Паспорт РФ")
            put("series", registrationData.passport.passportId.series)
            put("number", registrationData.passport.passportId.number)
            put("issuer", registrationData.passport.givenBy)
            put("issuedAt", registrationData.passport.produceDate.format())
            put("issuerCode", registrationData.passport.departmentCode)
        }

        // With org.json, putting a null value removes the key, so address fields that are missing
        // are left out of this object.
        val addressJson = JSONObject().apply {

            val address = registrationData.address
            put("zipCode", address?.zipCode)
            put("region", address?.region)
            put("area", address?.area)
            put("city", address?.city)
            put("settlement", address?.settlement)
            put("street", address?.street)
            put("house", address?.house)
            // Joins building and frame with a space, for example "2" and "1" become "2 1". If only
            // one is present, just that one is kept; if neither is, the result is an empty string
            // and the key is still present.
            put(
                "building",
                listOfNotNull(address?.building, address?.frame).joinToString(" ").trim()
            )
            put("flat", address?.flat)
        }

        return JSONObject().apply {

            put("clientId", clientId)
            put("lastName", registrationData.lastName)
            put("firstName", registrationData.firstName)
            put("middleName", registrationData.middleName)
            // Dates go through format() below as yyyy-MM-dd; a null date becomes an empty string.
            put("birthday", registrationData.passport.birthDate.format())
            put("birthPlace", registrationData.passport.birthPlace)
            put("email", registrationData.email)
            put("cellPhone", formattedPhone(registrationData.phone.toString()))
            // A missing INN is sent as an empty string rather than being left out.
            put("inn", registrationData.inn?.value ?: "")
            put("document", document)
            put("permanentAddress", addressObject)
            put("residentialAddress", addressObject)
            put("address", addressJson)
        }.toString()
    }

    /**
     * Strips every non-digit and adds a plus sign, for example "8 (912) 345-67-89" becomes
     * "+89123456789".
     */
    private fun formattedPhone(phone: String) = "+${phone.replace("\\D".toRegex(), "")}"

    /**
     * A null date gives an empty string; 5 March 2001 gives "2001-03-05".
     */
    private fun LocalDate?.format() = this?.toString("yyyy-MM-dd") ?: ""
}
