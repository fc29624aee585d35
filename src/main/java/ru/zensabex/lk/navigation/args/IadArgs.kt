/*
 * Pairs a list of IadProduct entries with a SaleDestination passed as requisites.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.client_operations.SaleDestination

data class IadArgs(
        val products: List<IadProduct>,
        val requisites: SaleDestination,
) : Serializable
