/*
 * Holds nullable authorization token fields, and decodes a JWT payload with one shared parser and
 * the Koin-provided Json before converting the result to its model.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.Dto
import ru.zensabex.lk.jwt.JwtParser

/**
 * Every field defaults to null, so an absent key leaves its property null.
 */
@Serializable
abstract class AuthDataDto(
    val accessToken: String? = null,
    val tokenType: String? = null,
    val expiresIn: Long? = null,
    val scope: String? = null,
    val refreshToken: String? = null,
    val investorId: String? = null,
    val extraLogin: String? = null,
    val crmId: String? = null,
    val login: String? = null,
)

/**
 * parseJwt reuses this one parser instance on every call.
 */
@PublishedApi
internal val jwtParser = JwtParser()

// Decodes the JWT payload into DtoT using the Koin-provided Json and converts it to its model.
internal inline fun <reified DtoT : Dto<out ModelT>, ModelT> parseJwt(
    jwt: String,
): ModelT {
    return jwtParser.parse(jwt) {
        // The Json instance is looked up through Koin on each call, so Koin must be started before
        // any JWT is parsed.
        val json = KoinJavaComponent.get<Json>(Json::class.java, null)
        json.decodeFromString<DtoT>(it)
    }.convert()
}
