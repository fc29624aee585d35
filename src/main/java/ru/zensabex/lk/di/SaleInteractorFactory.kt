/*
 * Builds a SaleInteractor from the same SaleRepository type.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.domain.interactor.otp.SaleInteractor
import ru.zensabex.lk.sell_product.domain.repository.SaleRepository

/**
 * A new interactor is made per call.
 */
val saleInteractorFactory: Function2<Scope, ParametersHolder, Any>
    get() = { scope, _ ->
        SaleInteractor(
            scope.get<SaleRepository>()
        )
    }
