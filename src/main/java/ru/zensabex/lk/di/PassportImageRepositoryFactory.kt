/*
 * Wires the passport scanner's image repository into this module's Koin graph, passing it context,
 * JSON, clock and preferences.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.passport_scanner.camera.data.PassportImageRepositoryImpl
import ru.zensabex.passport_scanner.camera.domain.PassportImageRepository

/**
 * The preferences are looked up with the PREF_APP qualifier, so Koin picks that named definition
 * instead of an unqualified one of the same type.
 */
internal val PassportImageRepositoryFactory: (Scope, ParametersHolder) -> PassportImageRepository =
    { scope, _ ->
        PassportImageRepositoryImpl(
            context = scope.get(),
            json = scope.get(),
            clock = scope.get(),
            pref = scope.get(PREF_APP),
        )
    }
