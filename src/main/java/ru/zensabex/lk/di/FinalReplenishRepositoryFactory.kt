/*
 * Holds, as a property of a plain class, the Koin definition block that builds
 * FinalReplenishRepositoryImpl from three dependencies taken from the scope.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.zensabex.lk.data.repository.FinalReplenishRepositoryImpl
import ru.zensabex.lk.domain.repository.FinalReplenishRepository

internal class FinalReplenishRepositoryFactory {
    /**
     * Each call of the block constructs a new instance, and parameters passed at injection are
     * ignored.
     */
    val block: (Scope, ParametersHolder) -> FinalReplenishRepository =
        { scope, _ ->
            FinalReplenishRepositoryImpl(
                cdnApi = scope.get(),
                converter = scope.get(),
                store = scope.get()
            )
        }
}
