/*
 * Carries the selected years, contract id and product name between screens.
 */
package ru.zensabex.lk.presentation.iis_requisites

import java.io.Serializable

class SelectIisRequisiteArgs(
    val years: List<String>,
    val contractId: Long,
    val productName: String
) : Serializable
