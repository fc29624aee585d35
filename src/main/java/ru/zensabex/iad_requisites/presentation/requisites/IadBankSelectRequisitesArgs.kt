/*
 * Carries the IPO products passed as navigation arguments to the bank requisite selection screen.
 */
package ru.zensabex.iad_requisites.presentation.requisites

import ru.zensabex.lk.navigation.args.IadProduct
import java.io.Serializable

data class IadBankSelectRequisitesArgs(
    val products: List<IadProduct>
) : Serializable
