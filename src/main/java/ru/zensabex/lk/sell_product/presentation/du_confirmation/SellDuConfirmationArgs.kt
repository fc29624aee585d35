/*
 * Arguments for the DU sale confirmation screen, pairing the contract source with the sale
 * destination, and Serializable so they can be written as one object.
 */
package ru.zensabex.lk.sell_product.presentation.du_confirmation

import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import java.io.Serializable

data class SellDuConfirmationArgs(
  val source: ContractSource,
  val destination: SaleDestination
) : Serializable
