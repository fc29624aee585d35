@file:JvmName("AuthDataDtoKt")

package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.Dto
import ru.zensabex.lk.jwt.JwtParser

@PublishedApi
internal val jwtParser = JwtParser()

// Decodes the JWT payload into DtoT using the Koin-provided Json and converts it to its model.
internal inline fun <reified DtoT : Dto<out ModelT>, ModelT> parseJwt(
    jwt: String,
): ModelT {
    return jwtParser.parse(jwt) {
        // Koin must be started before parsing.
        val json = KoinJavaComponent.get<Json>(Json::class.java, null)
        // Reified DtoT lets decodeFromString pick the serializer at each call site.
        json.decodeFromString<DtoT>(it)
    }.convert()
}
