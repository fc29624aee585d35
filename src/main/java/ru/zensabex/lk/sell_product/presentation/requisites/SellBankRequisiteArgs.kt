/*
 * Bundles the sale account parameters and the sale conditions into one Serializable value that can
 * be passed between screens.
 */
package ru.zensabex.lk.sell_product.presentation.requisites

import java.io.Serializable

import ru.zensabex.core.domain.model.client_operations.SaleAccountParams
import ru.zensabex.core.domain.model.client_operations.SaleInputParams

class SellBankRequisiteArgs(
    val saleAccountParams: SaleAccountParams,
    val saleConditions: SaleInputParams
): Serializable
