/*
 * Registers Koin factory bindings for the passport scanner, so each lookup builds a new instance
 * instead of sharing one.
 */
package ru.zensabex.passport_scanner.camera.di

import android.content.Context
import android.content.res.AssetManager

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

import ru.zensabex.passport_scanner.camera.ScannerManager
import ru.zensabex.passport_scanner.camera.analytics.PassportScanFlow

val koinPassportScannerModule = module {
    factory<AssetManager> {
        KoinJavaComponent.get<Context>(Context::class.java, null).assets
    }

    // Resolves AssetManager through the global Koin instance, so a Context binding must be present
    // in that graph.
    factory {
        ScannerManager(
            KoinJavaComponent.get(AssetManager::class.java, null),
        )
    }

    factoryOf(::PassportScanFlow)
}
