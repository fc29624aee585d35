/*
 * Carries the chosen destination, entered sale conditions and account parameters into the
 * confirmation screen; as a Serializable class, every field must also serialize.
 */
package ru.zensabex.lk.sell_product.presentation.confirmation

import java.io.Serializable

import ru.zensabex.core.domain.model.client_operations.SaleAccountParams
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.client_operations.SaleInputParams

class SellFundConfirmationArgs(
    val destination: SaleDestination,
    val saleConditions: SaleInputParams,
    val saleAccountParams: SaleAccountParams
) : Serializable
