/*
 * Koin definition that builds AutopaymentBottomSheetRepositoryImpl over the PreferencesHelper
 * registered under the PREF_USER qualifier.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.presentation.operations_final.data.AutopaymentBottomSheetRepositoryImpl
import ru.zensabex.lk.presentation.operations_final.domain.AutopaymentBottomSheetRepository

internal object AutopaymentBottomSheetRepositoryDefinition : Function2<Scope, ParametersHolder, AutopaymentBottomSheetRepository> {

    override fun invoke(scope: Scope, params: ParametersHolder): AutopaymentBottomSheetRepository {
        // Naming both the PreferencesHelper class and PREF_USER selects that one qualified
        // binding; if no such definition exists, Koin throws when the repository is resolved.
        return AutopaymentBottomSheetRepositoryImpl(
            pref = scope.get(PreferencesHelper::class, qualifier = PREF_USER)
        )
    }

}
