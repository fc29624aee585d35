/*
 * Serializable sealed base implemented by the contract and fund sale confirmations.
 */
package ru.zensabex.lk.domain.model.client_operations.sale

import java.io.Serializable

sealed class SaleConfirmation : Serializable
