/*
 * Wraps a contract id in a Serializable class so it fits in a Bundle.
 */
package ru.zensabex.lk.presentation.details.sub_screens

import java.io.Serializable

class ProductCommissionArgs(
    val contractId: Long,
) : Serializable
