/*
 * Builds a FormEditorFlow for Koin, resolving each of its two constructor arguments separately
 * from the scope by type.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.analytics.flow.FormEditorFlow

class FormEditorFlowDefinition : Function2<Scope, ParametersHolder, FormEditorFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FormEditorFlow {
        return FormEditorFlow(scope.get(), scope.get())
    }
}
