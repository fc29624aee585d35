/*
 * Koin definition that supplies the DeviceInfo object directly; it resolves no dependencies, and
 * every request gets the same instance.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.presentation.utils.DeviceInfo

internal object DeviceInfoDefinition : (Scope, ParametersHolder) -> DeviceInfo {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceInfo {
        return DeviceInfo
    }
}
